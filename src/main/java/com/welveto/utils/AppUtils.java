/*
 * Answers, for settings and lockscreen screens, which edition, notification mode and lockscreen
 * look are active, and styles their action bars. Nearly every check is a one-line read from
 * Settings2 or AppPrefs, often exposed under more than one name, and many return fixed constants.
 * Callers can therefore branch on a question without knowing how its answer is stored. The derived
 * checks come in pairs that are always opposite: isJellyBeanStyle and isIOS7Style, and
 * isLockscreenEnabled and isAlternateMode.
 */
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

    /**
     * The other helpers here, and DateFormatUtils and MonitoredApps, all read the same preferences
     * object through this method.
     */
    public static SharedPreferences getPreferences(Context context) {
        return Settings2.getPreferences(context);
    }

    /**
     * Alias of getPreferences; both return the same object for the same context.
     */
    public static SharedPreferences getPrefs(Context context) {
        return getPreferences(context);
    }

    /** Gives a screen the app's action bar. */
    public static void setupActivity(Activity activity, int style) {
        // Screens without an action bar are left as they are, so no null dereference occurs.
        if (activity.getActionBar() != null) {
            activity.getActionBar().setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.action_bar_background));
        }
    }

    public static void applyTheme(Activity activity, int style) {
        // Has the same effect as setupActivity; the style argument is passed along unchanged.
        setupActivity(activity, style);
    }

    // ---------------------------------------- Edition

    /** This build is the free (lite) edition; nothing unlocks. */
    public static boolean isLite(Context context) {
        // Read from Settings2 on every call; no answer is cached here.
        return Settings2.isFreeVersion(context);
    }

    /**
     * Also answers isPreferenceLocked and isLegacyDevice, so all three always agree.
     */
    public static boolean isRestricted(Context context) {
        return Settings2.isRestricted(context);
    }

    public static boolean isPreferenceLocked(Context context) {
        return isRestricted(context);
    }

    // ---------------------------------------- Notification styles (the main notification mode)

    /** The system shows the notifications: compact mode. */
    public static boolean isSystemBannerStyle(Context context) {
        // Reads the same flag as isCompactMode, so the two always agree.
        return Settings2.isCompactMode(context);
    }

    /** No mode leaves notifications to the system alone. */
    public static boolean isSystemNotificationStyle(Context context) {
        // Fixed at false, which also makes isNotificationSupported false.
        return false;
    }

    public static boolean isBannerAndAlertStyle(Context context) {
        // usesTypeSetting, isAllAppsMode and usesAltTheme all return exactly this value.
        return Settings2.isBannerAlertMode(context);
    }

    public static boolean isPopupStyle(Context context) {
        return Settings2.isLaunchActionMode(context);
    }

    public static boolean isThemedBannerStyle(Context context) {
        // Also answers isWearMode.
        return Settings2.isOverlayMode(context);
    }

    public static boolean isColoredBannerStyle(Context context) {
        // Also answers isFilterMode and usesAccentStyle.
        return Settings2.isAccentMode(context);
    }

    /** No mode is the minimal one. */
    public static boolean isMinimalStyle(Context context) {
        return false;
    }

    public static boolean isCompactMode(Context context) {
        return Settings2.isCompactMode(context);
    }

    public static void configureActivity(Activity activity, int style) {
        // A third name for setupActivity; all three style the action bar in the same way.
        setupActivity(activity, style);
    }

    /** Sets the system bars' look: 0 normal, 1 dimmed (low profile), 2 navigation keys hidden. */
    public static void setNavigationKeysType(Activity activity, int type) {
        // type goes straight to the decor view as system UI visibility flags, so 3 would set both
        // the dimmed and the hidden flag. The call replaces whatever flags were set before.
        activity.getWindow().getDecorView().setSystemUiVisibility(type);
    }

    public static boolean hasActionBar(Context context) {
        // The context is not consulted; Settings2 alone decides.
        return Settings2.hasActionBar();
    }

    public static boolean isTablet(Context context) {
        return Settings2.isTablet(context);
    }

    /** The Android (Jelly Bean) look, unless the lockscreen theme is "ios7". */
    public static boolean isJellyBeanStyle(Context context) {
        // Defined as the negation of isIOS7Style, so exactly one of the two looks is reported.
        return !isIOS7Style(context);
    }

    public static boolean isIOS7Style(Context context) {
        // The stored lockscreen theme value must be non-null, because equals is called on it. Any
        // value other than "ios7" counts as the other look.
        return com.welveto.preferences.AppPrefs.getThemeValue(context).equals("ios7");
    }

    /** True while the app's older edition (legacy_package_name) is installed. */
    public static boolean isLegacyAppInstalled(Context context) {
        try {
            // The package name comes from the legacy_package_name string resource. Flags 0 fetch
            // only basic info, and only whether the lookup throws is used.
            context.getPackageManager().getPackageInfo(context.getString(com.welveto.StringRes.legacy_package_name), 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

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

    /** The app's own lockscreen is on (the main version's lockscreen switch). */
    public static boolean isLockscreenEnabled(Context context) {
        return Settings2.isLockscreenEnabled(context);
    }

    /** The app's lockscreen is off: its screen keeps only the rows that still act. */
    public static boolean isAlternateMode(Context context) {
        // Always the opposite of isLockscreenEnabled.
        return !isLockscreenEnabled(context);
    }

    /** Gives a lockscreen settings screen the lockscreen section's action bar. */
    public static void setLockscreenMode(Activity activity, int style) {
        if (activity.getActionBar() != null) {
            // Uses the same null guard as setupActivity, with the lockscreen gradient instead of
            // the standard background.
            activity.getActionBar().setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.ab_gradient_lockscreen));
        }
    }

    /** The Jelly Bean lockscreen (its status bar shows the battery percentage). */
    public static boolean isModeOne(Context context) {
        // isModeOne and isModeTwo are always opposite, since both follow the "ios7" check.
        return isJellyBeanStyle(context);
    }

    /** The iOS 7 lockscreen (its status bar shows the next alarm). */
    public static boolean isModeTwo(Context context) {
        return isIOS7Style(context);
    }

    /** This app is Notification Toaster: its theme apps are the "notificationtoaster.theme" packages. */
    public static boolean isToasterTheme(Context context) {
        return true;
    }

    /** Popup Notifications' theme apps: not this app's. */
    public static boolean isPopupTheme(Context context) {
        return false;
    }

    /** An app's theme is chosen per type (banner, alert) in the banner and alert style. */
    public static boolean usesTypeSetting(Context context) {
        // True only in the banner and alert mode, which is the same flag as isBannerAndAlertStyle.
        return isBannerAndAlertStyle(context);
    }

    /** Rows are locked where the main per-app screen locks them (Settings2.isRestricted). */
    public static boolean isLegacyDevice(Context context) {
        return isRestricted(context);
    }

    /** Q's mode for old systems, without sound rows: Android 15 is none, and no main mode hides them. */
    public static boolean isLegacyMode(Context context) {
        return false;
    }

    /** Separate banner and alert themes and the banner/alert choice: the banner/alert mode. */
    public static boolean isAllAppsMode(Context context) {
        return isBannerAndAlertStyle(context);
    }

    /** Accent and colours instead of a theme: the accent mode. */
    public static boolean isFilterMode(Context context) {
        return isColoredBannerStyle(context);
    }

    /** A timeout and no grouping: the overlay (themed banner) mode. */
    public static boolean isWearMode(Context context) {
        return isThemedBannerStyle(context);
    }

    /** Notifications left to the system, without appearance or reminder: no main mode does that. */
    public static boolean isNotificationSupported(Context context) {
        // Follows isSystemNotificationStyle, which is fixed at false, so this is always false.
        return isSystemNotificationStyle(context);
    }

    /** The chosen theme app is gone, so the popup shows the built-in theme (Settings2). */
    public static boolean usesNexusTheme(Context context) {
        // The answer comes entirely from Settings2.isDefaultThemeForced.
        return Settings2.isDefaultThemeForced(context);
    }

    /** The popup in the accent colours: the coloured banner style. */
    public static boolean usesAccentStyle(Context context) {
        return isColoredBannerStyle(context);
    }

    /** No variant of this app forces the Nexus popup layout. */
    public static boolean usesNexusLayout(Context context) {
        return false;
    }

    /** The popup is the alert of the banner and alert style, in the apps' alert themes. */
    public static boolean usesAltTheme(Context context) {
        return isBannerAndAlertStyle(context);
    }

    /** Android 15's notifications carry their actions. */
    public static boolean hasActionSupport(Context context) {
        return true;
    }

    /** Tablets have no ringer icon, as in the Jelly Bean status bar. */
    public static boolean shouldHideRingerIcon(Context context) {
        // Returns false on any device that isTablet does not report as a tablet.
        return isTablet(context);
    }

    /** The system offers notification listeners (Android 4.3 and later). */
    public static boolean isDeviceSupported(Context context) {
        // Compares against API level 18; older systems get false.
        return android.os.Build.VERSION.SDK_INT >= 18;
    }
}
