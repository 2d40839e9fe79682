/*
 * Passes a null display, which TestBannerClickListener treats as not "popup" and so hands to the
 * superclass's sending.
 */
package com.welveto.configuration;

import com.welveto.StringIds;

/** The themed and accent banners' test row: sends a test notification, shown as the settings say. */
class TestNotificationClickListener extends TestBannerClickListener {
    TestNotificationClickListener(NotificationPreferencesActivity activity) {
        super(activity, StringIds.test_notification_title, StringIds.test_notification_text, null);
    }
}
