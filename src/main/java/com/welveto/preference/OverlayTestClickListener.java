/*
 * Shows a test through TestNotification with the test notification title and text, passing null
 * where the alert row passes "popup". Returning true marks the tap as handled.
 */
package com.welveto.preference;

import android.preference.Preference;

import com.welveto.StringIds;

/** Sends a test notification. */
class OverlayTestClickListener implements Preference.OnPreferenceClickListener {
    private final NotificationPreferencesActivity activity;

    OverlayTestClickListener(NotificationPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        TestNotification.show(activity.context, StringIds.test_notification_title, StringIds.test_notification_text, null);
        return true;
    }
}
