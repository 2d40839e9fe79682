package com.welveto.configuration;

import com.welveto.StringIds;

/** The popup variant's test row: sends a test popup. */
class TestTitleClickListener extends TestBannerClickListener {
    TestTitleClickListener(NotificationPreferencesActivity activity) {
        super(activity, StringIds.test_alert_title, StringIds.test_alert_text, "popup");
    }
}
