/*
 * Gives static access to stored settings. Per-app settings load through AppSettings, while backup,
 * restore, reset and the last backup date go to Monitor. initialize uses that date to decide
 * whether a first backup is due.
 */
package com.welveto.utils;

import android.content.Context;

import com.welveto.model.AppSettings;

/**
 * Version Q's stored settings: an app's settings, and the backup of all settings.
 */
public final class BackupUtils {
    private BackupUtils() {
    }

    public static AppSettings loadSettings(Context context, String packageName) {
        return AppSettings.load(context, packageName);
    }

    /** The backup of all settings is the main version's (monitoring.Monitor). */
    public static java.util.Date getLastBackupDate(Context context) {
        return com.welveto.monitoring.Monitor.getLastBackupDate(context);
    }

    public static boolean backupSettings(Context context) {
        return com.welveto.monitoring.Monitor.backupSettings(context);
    }

    public static boolean restoreSettings(Context context) {
        return com.welveto.monitoring.Monitor.restoreSettings(context);
    }

    public static void resetSettings(Context context) {
        com.welveto.monitoring.Monitor.resetAllSettings(context);
    }

    /** Writes the first backup of the settings when there is none yet. */
    public static void initialize(Context context) {
        // A null date means no backup exists yet. Once a date is returned, later calls do nothing,
        // and the boolean result of the backup is not checked here.
        if (getLastBackupDate(context) == null) {
            backupSettings(context);
        }
    }
}
