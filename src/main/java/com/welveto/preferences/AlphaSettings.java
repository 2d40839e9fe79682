/*
 * Provides static reads of global settings from the SharedPreferences that AppUtils returns, each
 * with a fallback for a missing key. It also has helpers that turn stored values into the labels
 * that list resources show. Every label lookup goes through getLabel, which finds the value's
 * index in one string array and returns the entry at that index in a parallel array.
 */
package com.welveto.preferences;

/**
 * The global values that per-app settings fall back to, as Q's screens show them.
 */
public final class AlphaSettings {
    private AlphaSettings() {
    }

    /** The banners' opacity in percent, as the main version's banner reads it. */
    public static int getAlpha(android.content.Context context) {
        // A missing key reads as 100, the full opacity.
        return com.welveto.utils.AppUtils.getPreferences(context).getInt("notification_alpha", 100);
    }

    /** The ringtone of the sound settings, under the main version's key ("" for the default). */
    public static String getRingtoneUri(android.content.Context context) {
        // Reads the same key and fallback as getDefaultRingtone but does not replace the empty
        // string with the system sound.
        return com.welveto.utils.AppUtils.getPreferences(context).getString("ringtone", "");
    }

    // The global settings (keys of the main version's screens) that an app's "default" follows.

    private static android.content.SharedPreferences getGlobal(android.content.Context context) {
        return com.welveto.utils.AppUtils.getPreferences(context);
    }

    public static boolean isSoundDefault(android.content.Context context) {
        // Both default flags read as false while their key is unset.
        return getGlobal(context).getBoolean("sound_notification", false);
    }

    public static boolean isVibrationDefault(android.content.Context context) {
        return getGlobal(context).getBoolean("vibration_notification", false);
    }

    /** The global vibration pattern. */
    public static String getDefaultVibrationPattern(android.content.Context context) {
        return getGlobal(context).getString("vibration_pattern", "0,200");
    }

    /** The global ringtone; none chosen is the system's notification sound, as the hub plays it. */
    public static String getDefaultRingtone(android.content.Context context) {
        String ringtone = getGlobal(context).getString("ringtone", "");
        // An unset or empty value becomes the URI of the system notification sound, so callers get
        // a real URI instead of the empty string.
        return ringtone.equals("") ? android.media.RingtoneManager.getDefaultUri(
                android.media.RingtoneManager.TYPE_NOTIFICATION).toString() : ringtone;
    }

    public static String getDefaultTheme(android.content.Context context) {
        // The three theme keys each fall back to "nexus" on their own, so storing one leaves the
        // others at their stored or fallback value.
        return getGlobal(context).getString("notification_theme", "nexus");
    }

    public static String getDefaultBannerTheme(android.content.Context context) {
        return getGlobal(context).getString("notification_banner_theme", "nexus");
    }

    public static String getDefaultAlertTheme(android.content.Context context) {
        return getGlobal(context).getString("notification_alert_theme", "nexus");
    }

    public static String getDefaultAccent(android.content.Context context) {
        return getGlobal(context).getString("notification_accent", "blue");
    }

    public static String getPrivacyDefault(android.content.Context context) {
        return getGlobal(context).getString("notification_privacy", "showall");
    }

    public static String getAccentLabel(android.content.Context context, String accent) {
        // The entries come from a resource array and the values from ArrayResources; the two must
        // list their items in the same order for the index to line up.
        return getLabel(context, com.dalratix.notificationtoaster.R.array.accent_entries,
                com.welveto.ArrayResources.ACCENT_VALUES, accent);
    }

    public static String getPrivacyLabel(android.content.Context context, String privacy) {
        return getLabel(context, com.welveto.ArrayResources.PRIVACY_ENTRIES, com.welveto.ArrayResources.PRIVACY_VALUES,
                privacy);
    }

    /** "On" or "Off". */
    public static String getOptionSummary(android.content.Context context, boolean on) {
        // The boolean maps to "1" or "0" before the lookup, so the values array must contain those
        // strings, or else the raw "1" or "0" is returned.
        return getLabel(context, com.dalratix.notificationtoaster.R.array.onoff_default_entries,
                com.dalratix.notificationtoaster.R.array.onoff_default_values, on ? "1" : "0");
    }

    /** The name of a vibration pattern. */
    public static String getOptionSummary(android.content.Context context, String pattern) {
        // A pattern not found in the values array is shown as its raw string.
        return getLabel(context, com.dalratix.notificationtoaster.R.array.vibration_pattern_entries,
                com.dalratix.notificationtoaster.R.array.vibration_pattern_values, pattern);
    }

    /** The entry a list shows for a value; a value it does not list shows as it is. */
    private static String getLabel(android.content.Context context, int entries, int values, String value) {
        // indexOf compares with equals, so matching is exact and case-sensitive; a null value
        // yields -1 and comes back as null.
        int index = java.util.Arrays.asList(context.getResources().getStringArray(values)).indexOf(value);
        // Example: with values ["a","b"] and entries ["A","B"], the value "b" has index 1 and
        // yields "B", while "c" yields "c".
        return index >= 0 ? context.getResources().getStringArray(entries)[index] : value;
    }
}
