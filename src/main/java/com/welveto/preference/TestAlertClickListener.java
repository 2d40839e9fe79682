/*
 * Passes the test-alert title and text resource ids to TestNotification.show with display "popup",
 * so the current display setting is not consulted; the click counts as handled.
 */
package com.welveto.preference;

import android.preference.Preference;

import com.welveto.StringIds;

/** Sends a test alert. */
class TestAlertClickListener implements Preference.OnPreferenceClickListener {
    private final NotificationPreferencesActivity activity;

    TestAlertClickListener(NotificationPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        TestNotification.show(activity.context, StringIds.test_alert_title, StringIds.test_alert_text, "popup");
        return true;
    }
}
