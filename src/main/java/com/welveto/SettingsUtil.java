package com.welveto;

/**
 * Version C's reads and writes of single settings, in the app's preferences file.
 */
public final class SettingsUtil {
    private SettingsUtil() {
    }

    // ---------------------------------------- Settings hub and general screens

    /** The banners' opacity in percent (version Q's getter on the main key). */
    public static int getNotificationAlpha(android.content.Context context) {
        return com.welveto.preferences.AlphaSettings.getAlpha(context);
    }

    /** The sound settings' ringtone (version Q's getter on the main key, "" for the default). */
    public static String getRingtoneUri(android.content.Context context) {
        return com.welveto.preferences.AlphaSettings.getRingtoneUri(context);
    }

    // ---------------------------------------- Notification, lockscreen and appearance screens, per-app settings

    // ---------------------------------------- Intake, popup, reminders, tutorial and views
}
