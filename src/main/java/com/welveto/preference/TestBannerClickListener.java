/*
 * Passes the test-banner title and text resource ids to TestNotification.show with display
 * "banner", so the current display setting is not consulted; the click counts as handled.
 */
package com.welveto.preference;

import android.preference.Preference;

import com.welveto.StringIds;

/** Sends a test banner. */
class TestBannerClickListener implements Preference.OnPreferenceClickListener {
    private final NotificationPreferencesActivity activity;

    TestBannerClickListener(NotificationPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        TestNotification.show(activity.context, StringIds.test_banner_title, StringIds.test_banner_text, "banner");
        return true;
    }
}
