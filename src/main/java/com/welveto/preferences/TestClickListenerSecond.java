package com.welveto.preferences;

/** The coloured banners' test row: sends a test notification, shown as the settings say. */
class TestClickListenerSecond extends TestAlertTitleClickListener {
    TestClickListenerSecond(NotificationPreferencesActivity activity) {
        super(activity);
    }
}
