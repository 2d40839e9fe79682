/*
 * Gives static access to stored settings: the last backup date comes from Monitor, and each call
 * builds a fresh PopupSettings for one app, named by a package name or taken from a notification
 * item.
 */
package com.welveto.util;

/**
 * Version C's stored per-app settings and backup.
 */
public final class SettingsLookup {
    private SettingsLookup() {
    }

    /** The date of the last backup of all settings (the main version's backup), or null. */
    public static java.util.Date getLastBackupDate(android.content.Context context) {
        return com.welveto.monitoring.Monitor.getLastBackupDate(context);
    }

    /** One app's settings (per-app screen, theme selector and popup). */
    public static com.welveto.PopupSettings getSettings(android.content.Context context, String packageName) {
        return new com.welveto.PopupSettings(context, packageName);
    }

    /** The settings of the notification's app. */
    public static com.welveto.PopupSettings getSettings(android.content.Context context, com.welveto.NotificationItem item) {
        // Delegates by package name, so both overloads give the same settings for the same app;
        // item must be non-null.
        return getSettings(context, item.getPackageName());
    }
}
