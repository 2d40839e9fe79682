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

    public static String getDefaultTheme(android.content.Context context) {
        return com.welveto.preferences.AppPrefs.getTheme(context);
    }

    public static boolean isActionButtonsEnabled(android.content.Context context) {
        return com.welveto.preferences.AppPrefs.isActionButtonEnabled(context);
    }

    /** Contact pictures and large icons in colour, rather than the small icon only. */
    public static boolean isColoredIconsEnabled(android.content.Context context) {
        return !com.welveto.preferences.AppPrefs.isIconDisabled(context);
    }

    /** Seconds the popup keeps the screen on while locked. */
    public static String getScreenOnTime(android.content.Context context) {
        return com.welveto.preferences.AppPrefs.getScreenSetting(context);
    }

    /** "abovelockscreen" shows the popup over the keyguard, "none" only when unlocked. */
    public static String getShowMode(android.content.Context context) {
        return com.welveto.preferences.AppPrefs.getLockscreenMode(context);
    }
}
