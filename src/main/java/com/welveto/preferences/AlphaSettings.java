package com.welveto.preferences;

/**
 * The global values that per-app settings fall back to, as Q's screens show them.
 */
public final class AlphaSettings {
    private AlphaSettings() {
    }

    // ---------------------------------------- Monitoring list and tutorial

    // ---------------------------------------- Settings hub and general screens

    /** The banners' opacity in percent, as the main version's banner reads it. */
    public static int getAlpha(android.content.Context context) {
        return com.welveto.utils.AppUtils.getPreferences(context).getInt("notification_alpha", 100);
    }

    /** The ringtone of the sound settings, under the main version's key ("" for the default). */
    public static String getRingtoneUri(android.content.Context context) {
        return com.welveto.utils.AppUtils.getPreferences(context).getString("ringtone", "");
    }

    // ---------------------------------------- Notification, lockscreen and appearance screens

    // ---------------------------------------- Per-app settings
}
