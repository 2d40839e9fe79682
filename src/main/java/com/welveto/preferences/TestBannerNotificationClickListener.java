/*
 * Supplies the notification title and text ids and leaves the display null, which is the
 * superclass's case for following the current settings.
 */
package com.welveto.preferences;

import com.welveto.StringIds;

/** The themed banners' test row: sends a test notification, shown as the settings say. */
class TestBannerNotificationClickListener extends TestBannerClickListener {
    TestBannerNotificationClickListener(NotificationPreferencesActivity activity) {
        super(activity, StringIds.test_notification_title, StringIds.test_notification_text, null);
    }
}
