package com.welveto.util;

/**
 * Version C's stored per-app settings and backup.
 */
public final class SettingsLookup {
    private SettingsLookup() {
    }

    // ---------------------------------------- Settings hub and general screens

    /** The date of the last backup of all settings (the main version's backup), or null. */
    public static java.util.Date getLastBackupDate(android.content.Context context) {
        return com.welveto.monitoring.Monitor.getLastBackupDate(context);
    }

    // ---------------------------------------- Notification, lockscreen and appearance screens, per-app settings

    // ---------------------------------------- Intake, popup, reminders, tutorial and views
}
