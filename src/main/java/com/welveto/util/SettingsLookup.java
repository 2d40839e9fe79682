package com.welveto.util;

/**
 * Version C's stored per-app settings and backup.
 */
public final class SettingsLookup {
    private SettingsLookup() {
    }

    // ---------------------------------------- Settings hub and general screens

    // ---------------------------------------- Notification, lockscreen and appearance screens, per-app settings

    // ---------------------------------------- Intake, popup, reminders, tutorial and views
}
