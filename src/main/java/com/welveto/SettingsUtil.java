package com.welveto;

/**
 * Version C's reads and writes of single settings, in the app's preferences file.
 */
public final class SettingsUtil {
    private SettingsUtil() {
    }

    // ---------------------------------------- Settings hub and general screens

    // ---------------------------------------- Notification, lockscreen and appearance screens, per-app settings

    // ---------------------------------------- Intake, popup, reminders, tutorial and views
}
