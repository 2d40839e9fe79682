package com.welveto.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Version C's view of the app: the one preferences file (Settings2), the edition, and C's
 * variants read off the main version's notification mode.
 */
public final class PreferenceHelper {
    private PreferenceHelper() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return Settings2.getPreferences(context);
    }

    // ---------------------------------------- Edition

    /** This build is the free (lite) edition; nothing unlocks. */
    public static boolean isLiteVersion(Context context) {
        return Settings2.isFreeVersion(context);
    }

    /** Features of the paid edition stay locked in the lite one. */
    public static boolean isFeatureLocked(Context context) {
        return isLiteVersion(context);
    }

    /** A paid build without its licence: as the main version's restricted state. */
    public static boolean isLocked(Context context) {
        return Settings2.isRestricted(context);
    }

    // ---------------------------------------- Variants (the main notification mode)

    /** Notifications left to the status bar and the lockscreen: compact mode. */
    public static boolean isLockscreenVariant(Context context) {
        return Settings2.isCompactMode(context);
    }

    public static boolean isBannerAlertVariant(Context context) {
        return Settings2.isBannerAlertMode(context);
    }

    public static boolean isPopupVariant(Context context) {
        return Settings2.isLaunchActionMode(context);
    }

    public static boolean isThemedVariant(Context context) {
        return Settings2.isOverlayMode(context);
    }

    public static boolean isAccentVariant(Context context) {
        return Settings2.isAccentMode(context);
    }

    /** No mode is the appearance-only one. */
    public static boolean isAppearanceVariant(Context context) {
        return false;
    }

    // ---------------------------------------- Settings hub and general screens

    // ---------------------------------------- Notification, lockscreen and appearance screens, per-app settings

    // ---------------------------------------- Intake, popup, reminders, tutorial and views
}
