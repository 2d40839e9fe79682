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

    // ---------------------------------------- Settings hub and general screens

    // ---------------------------------------- Per-app settings
}
