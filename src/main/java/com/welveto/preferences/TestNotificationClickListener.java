package com.welveto.preferences;

/** The popup style's test row: sends a test alert. */
class TestNotificationClickListener extends TestAlertClickListener {
    TestNotificationClickListener(NotificationPreferencesActivity activity) {
        super(activity);
    }
}
