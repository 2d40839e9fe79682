package com.welveto.configuration;

import com.welveto.StringIds;

/** The themed banners' test row: sends a test notification, shown as the settings say. */
class TestTitleClickListener2 extends TestBannerClickListener {
    TestTitleClickListener2(NotificationPreferencesActivity activity) {
        super(activity, StringIds.test_notification_title, StringIds.test_notification_text, null);
    }
}
