package com.welveto.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.welveto.DrawableRes;
import com.welveto.util.Settings2;

/**
 * Version Q's view of the app: the one preferences file the main version keeps (util.Settings2),
 * the edition, and Q's notification styles read off the main version's notification mode.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return Settings2.getPreferences(context);
    }

    public static SharedPreferences getPrefs(Context context) {
        return getPreferences(context);
    }

    /** Gives a screen the app's action bar. */
    public static void setupActivity(Activity activity, int style) {
        if (activity.getActionBar() != null) {
            activity.getActionBar().setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.action_bar_background));
        }
    }

    public static void applyTheme(Activity activity, int style) {
        setupActivity(activity, style);
    }

    // ---------------------------------------- Edition

    /** This build is the free (lite) edition; nothing unlocks. */
    public static boolean isLite(Context context) {
        return Settings2.isFreeVersion(context);
    }

    public static boolean isRestricted(Context context) {
        return Settings2.isRestricted(context);
    }

    public static boolean isPreferenceLocked(Context context) {
        return isRestricted(context);
    }

    // ---------------------------------------- Notification styles (the main notification mode)

    /** The system shows the notifications: compact mode. */
    public static boolean isSystemBannerStyle(Context context) {
        return Settings2.isCompactMode(context);
    }

    /** No mode leaves notifications to the system alone. */
    public static boolean isSystemNotificationStyle(Context context) {
        return false;
    }

    public static boolean isBannerAndAlertStyle(Context context) {
        return Settings2.isBannerAlertMode(context);
    }

    public static boolean isPopupStyle(Context context) {
        return Settings2.isLaunchActionMode(context);
    }

    public static boolean isThemedBannerStyle(Context context) {
        return Settings2.isOverlayMode(context);
    }

    public static boolean isColoredBannerStyle(Context context) {
        return Settings2.isAccentMode(context);
    }

    /** No mode is the minimal one. */
    public static boolean isMinimalStyle(Context context) {
        return false;
    }

    public static boolean isCompactMode(Context context) {
        return Settings2.isCompactMode(context);
    }

    // ---------------------------------------- Monitoring list and tutorial

    // ---------------------------------------- Settings hub and general screens

    /** The app brings its own lockscreen, so its settings are always offered. */
    public static boolean isLockscreenAvailable(Context context) {
        return true;
    }

    /** Every edition of this app offers the blacklist. */
    public static boolean isBlacklistHidden(Context context) {
        return false;
    }

    /** The app shows notifications on its own lockscreen, not on the system's. */
    public static boolean isStockLockscreen(Context context) {
        return false;
    }

    /** The app runs on stock Android. */
    public static boolean isCustomRom(Context context) {
        return false;
    }

    /** Android 15 is no legacy device. */
    public static boolean isLegacy(Context context) {
        return false;
    }

    // ---------------------------------------- Notification, lockscreen and appearance screens

    // ---------------------------------------- Per-app settings
}
