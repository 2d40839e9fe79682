/*
 * Static pass-throughs to AlphaSettings and AppPrefs. Each method forwards its arguments unchanged
 * and returns the result as is, except isColoredIconsEnabled, which negates it. The class keeps no
 * state; putString is its only write.
 */
package com.welveto;

/**
 * Version C's reads and writes of single settings, in the app's preferences file.
 */
public final class SettingsUtil {
    private SettingsUtil() {
    }

    /** The banners' opacity in percent (version Q's getter on the main key). */
    public static int getNotificationAlpha(android.content.Context context) {
        // Whatever int AlphaSettings.getAlpha returns; no range check here.
        return com.welveto.preferences.AlphaSettings.getAlpha(context);
    }

    /** The sound settings' ringtone (version Q's getter on the main key, "" for the default). */
    public static String getRingtoneUri(android.content.Context context) {
        return com.welveto.preferences.AlphaSettings.getRingtoneUri(context);
    }

    // The global values shown beside an app's "default" (version Q's getters on the main keys).

    public static boolean isSoundEnabled(android.content.Context context) {
        // The names differ from their targets: isSoundEnabled reads isSoundDefault, and
        // isVibrationEnabled reads isVibrationDefault.
        return com.welveto.preferences.AlphaSettings.isSoundDefault(context);
    }

    public static boolean isVibrationEnabled(android.content.Context context) {
        return com.welveto.preferences.AlphaSettings.isVibrationDefault(context);
    }

    public static String getRingtone(android.content.Context context) {
        return com.welveto.preferences.AlphaSettings.getDefaultRingtone(context);
    }

    public static String getVibrationPattern(android.content.Context context) {
        return com.welveto.preferences.AlphaSettings.getDefaultVibrationPattern(context);
    }

    public static String getVibrationPatternName(android.content.Context context, String pattern) {
        // Both label lookups use AlphaSettings.getOptionSummary: a String argument here, a boolean
        // in getOnOffLabel, which select different overloads.
        return com.welveto.preferences.AlphaSettings.getOptionSummary(context, pattern);
    }

    public static String getOnOffLabel(android.content.Context context, boolean on) {
        return com.welveto.preferences.AlphaSettings.getOptionSummary(context, on);
    }

    public static String getNotificationTheme(android.content.Context context) {
        // Names cross here: getNotificationTheme forwards to AlphaSettings.getDefaultTheme, while
        // getDefaultTheme below forwards to AppPrefs.getTheme.
        return com.welveto.preferences.AlphaSettings.getDefaultTheme(context);
    }

    public static String getBannerTheme(android.content.Context context) {
        return com.welveto.preferences.AlphaSettings.getDefaultBannerTheme(context);
    }

    public static String getAlertTheme(android.content.Context context) {
        return com.welveto.preferences.AlphaSettings.getDefaultAlertTheme(context);
    }

    public static String getAccent(android.content.Context context) {
        return com.welveto.preferences.AlphaSettings.getDefaultAccent(context);
    }

    public static String getAccentName(android.content.Context context, String accent) {
        return com.welveto.preferences.AlphaSettings.getAccentLabel(context, accent);
    }

    public static String getPrivacy(android.content.Context context) {
        return com.welveto.preferences.AlphaSettings.getPrivacyDefault(context);
    }

    public static String getPrivacyName(android.content.Context context, String privacy) {
        return com.welveto.preferences.AlphaSettings.getPrivacyLabel(context, privacy);
    }

    // The lockscreen's and appearance's values (version Q's AppPrefs on the same keys).

    public static String getSliderStyle(android.content.Context context) {
        // Stored values come back as raw strings; these getters do not map them to names.
        return com.welveto.preferences.AppPrefs.getSliderValue(context);
    }

    public static String getLockscreenClock(android.content.Context context) {
        return com.welveto.preferences.AppPrefs.getClockValue(context);
    }

    public static String getLockscreenTheme(android.content.Context context) {
        return com.welveto.preferences.AppPrefs.getThemeValue(context);
    }

    public static String getAppearanceClockStyle(android.content.Context context) {
        return com.welveto.preferences.AppPrefs.getClockStyleName(context);
    }

    public static void putString(android.content.Context context, String key, String value) {
        // The key is passed through without checking, so whatever key the caller names is written.
        com.welveto.preferences.AppPrefs.putString(context, key, value);
    }

    public static String getDefaultTheme(android.content.Context context) {
        return com.welveto.preferences.AppPrefs.getTheme(context);
    }

    public static boolean isActionButtonsEnabled(android.content.Context context) {
        return com.welveto.preferences.AppPrefs.isActionButtonEnabled(context);
    }

    /** Contact pictures and large icons in colour, rather than the small icon only. */
    public static boolean isColoredIconsEnabled(android.content.Context context) {
        // Negated: true when AppPrefs says icons are not disabled.
        return !com.welveto.preferences.AppPrefs.isIconDisabled(context);
    }

    /** Seconds the popup keeps the screen on while locked. */
    public static String getScreenOnTime(android.content.Context context) {
        // A string, not a number; callers must parse it and cope with a non-numeric value.
        return com.welveto.preferences.AppPrefs.getScreenSetting(context);
    }

    /** "abovelockscreen" shows the popup over the keyguard, "none" only when unlocked. */
    public static String getShowMode(android.content.Context context) {
        // Any other stored value is returned unchanged; this method does not map it.
        return com.welveto.preferences.AppPrefs.getLockscreenMode(context);
    }
}
