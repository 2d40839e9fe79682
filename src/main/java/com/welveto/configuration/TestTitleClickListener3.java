package com.welveto.configuration;

import com.welveto.StringIds;

/** The accent banners' test row: sends a test notification, shown as the settings say. */
class TestTitleClickListener3 extends TestBannerClickListener {
    TestTitleClickListener3(NotificationPreferencesActivity activity) {
        super(activity, StringIds.test_notification_title, StringIds.test_notification_text, null);
    }
}
