package com.welveto;

/**
 * Version C's per-app settings, each stored for one app in the app's preferences file.
 */
public final class PopupSettings {
    private PopupSettings() {
    }

    // ---------------------------------------- Notification, lockscreen and appearance screens, per-app settings

    // ---------------------------------------- Intake, popup, reminders, tutorial and views
}
