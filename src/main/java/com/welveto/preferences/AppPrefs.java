/*
 * Static getters and setters over the app's shared preferences, one method per setting. Each
 * method names its key and the default returned until the user changes it. Writes go through
 * commit(), which writes before returning; its success flag is dropped. Some getters only forward
 * to another: showSignalIcon reads through isShowCarrier, isRingerIconEnabled through
 * showRingerMode, and the theme and accent come from AlphaSettings.
 */
package com.welveto.preferences;

import android.content.Context;

import com.welveto.utils.AppUtils;

/**
 * Version Q's reads and writes of single settings, in the app's preferences file.
 */
public final class AppPrefs {
    /**
     * There are no instances; every member is static.
     */
    private AppPrefs() {
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // commit() blocks the calling thread until the write finishes.
        AppUtils.getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static void putString(Context context, String key, String value) {
        AppUtils.getPrefs(context).edit().putString(key, value).commit();
    }

    /** True until the list has opened the tutorial once. */
    public static boolean isFirstActivation(Context context) {
        // The default is true, so a fresh install counts as a first activation until the key is
        // stored as false.
        return AppUtils.getPrefs(context).getBoolean("firstactivation", true);
    }

    // ---------------------------------------- Lockscreen and appearance

    public static String getSliderValue(Context context) {
        // The slider, theme and clock fall back to "jb", "nexus" and "nexus" while unset.
        return AppUtils.getPrefs(context).getString("lockscreen_slider", "jb");
    }

    public static String getThemeValue(Context context) {
        return AppUtils.getPrefs(context).getString("lockscreen_theme", "nexus");
    }

    public static String getClockValue(Context context) {
        return AppUtils.getPrefs(context).getString("lockscreen_clock", "nexus");
    }

    public static String getClockStyleName(Context context) {
        return AppUtils.getPrefs(context).getString("appearance_clockstyle", "default");
    }

    /** The app the lockscreen clock opens; empty when none is chosen. */
    public static String getClockAppPackage(Context context) {
        // The empty-string default is the only sign that no clock app has been chosen.
        return AppUtils.getPrefs(context).getString("appearance_clock_app", "");
    }

    /** The packages the user put on the blacklist. */
    public static java.util.Set<String> getBlacklist(Context context) {
        // Returns a copy, so setBlacklisted can add or remove entries without changing the set the
        // preferences handed back. An unset key yields an empty set.
        return new java.util.HashSet<String>(AppUtils.getPrefs(context).getStringSet("notification_blacklist_packages",
                new java.util.HashSet<String>()));
    }

    public static void setBlacklisted(Context context, String packageName, boolean blacklisted) {
        // The whole set is read, edited and written back. Adding a package that is already
        // present, or removing one that is absent, leaves the set unchanged but still writes it.
        java.util.Set<String> blacklist = getBlacklist(context);
        if (blacklisted) {
            blacklist.add(packageName);
        } else {
            blacklist.remove(packageName);
        }
        AppUtils.getPrefs(context).edit().putStringSet("notification_blacklist_packages", blacklist).commit();
    }

    /** The popup's theme (notification_theme). */
    public static String getTheme(Context context) {
        return AlphaSettings.getDefaultTheme(context);
    }

    public static String getAccentName(Context context) {
        return AlphaSettings.getDefaultAccent(context);
    }

    public static boolean isCustomColorEnabled(Context context) {
        return AppUtils.getPrefs(context).getBoolean("notification_customcolor", false);
    }

    public static int getCustomAccentColor(Context context) {
        // This is the same default that GlobalCustomColorCodeClickListener's one-argument
        // constructor uses for this key.
        return AppUtils.getPrefs(context).getInt("notification_customcolorcode", 0xff33b5e5);
    }

    public static int getCustomTextColor(Context context) {
        // This is the same default that GlobalTextColorClickListener passes for this key.
        return AppUtils.getPrefs(context).getInt("notification_textcolor", 0xffffffff);
    }

    /** The contact picture is switched off (notification_contactpicture). */
    public static boolean isIconDisabled(Context context) {
        // The result is inverted. The stored key says whether the picture is shown and defaults to
        // true, so this returns false until the user turns pictures off.
        return !AppUtils.getPrefs(context).getBoolean("notification_contactpicture", true);
    }

    public static boolean isActionButtonEnabled(Context context) {
        return AppUtils.getPrefs(context).getBoolean("notification_actions", true);
    }

    /** Seconds the screen stays on for the popup over the keyguard. */
    public static String getScreenSetting(Context context) {
        // Kept as text with a default of "15", not as a number.
        return AppUtils.getPrefs(context).getString("lockscreen_timeout2", "15");
    }

    /** Where the popup shows: "abovelockscreen", or "none" (only when unlocked). */
    public static String getLockscreenMode(Context context) {
        return AppUtils.getPrefs(context).getString("notification_popupdisplay", "abovelockscreen");
    }

    /** The status bars' ringer icon (lockscreen_icons_ringer). */
    public static boolean showRingerMode(Context context) {
        return AppUtils.getPrefs(context).getBoolean("lockscreen_icons_ringer", true);
    }

    public static boolean isRingerIconEnabled(Context context) {
        // Uses the same key as showRingerMode, so the two always agree.
        return showRingerMode(context);
    }

    /** The next alarm under the clock and its icon (lockscreen_icons_alarm; off on tablets until set). */
    public static boolean isInfoTextEnabled(Context context) {
        // The default depends on the device: true on phones and false on tablets, until the user
        // sets it.
        return AppUtils.getPrefs(context).getBoolean("lockscreen_icons_alarm", !AppUtils.isTablet(context));
    }

    /** The carrier's name goes with the signal icon (lockscreen_icons_signal). */
    public static boolean isShowCarrier(Context context) {
        return AppUtils.getPrefs(context).getBoolean("lockscreen_icons_signal", true);
    }

    public static boolean isVibrationEnabled(Context context) {
        return AppUtils.getPrefs(context).getBoolean("lockscreen_haptic", false);
    }

    public static boolean showBatteryIcon(Context context) {
        return AppUtils.getPrefs(context).getBoolean("lockscreen_icons_battery", false);
    }

    public static boolean showSignalIcon(Context context) {
        // Reads lockscreen_icons_signal, the same key as isShowCarrier, so the signal icon and the
        // carrier name are always on or off together.
        return isShowCarrier(context);
    }

    public static boolean showWifiIcon(Context context) {
        return AppUtils.getPrefs(context).getBoolean("lockscreen_icons_wifi", false);
    }

    /** The shortcut panel left of the lockscreen's main page. */
    public static boolean isSidePanelEnabled(Context context) {
        return AppUtils.getPrefs(context).getBoolean("lockscreen_enableshortcutpanel", true);
    }

    /** The widget panel right of the lockscreen's main page. */
    public static boolean isWidgetPanelEnabled(Context context) {
        return AppUtils.getPrefs(context).getBoolean("lockscreen_enablewidgetpanel", true);
    }

    /** The lockscreen's items are the notifications Q's store keeps: cleared with it. */
    public static void resetLockscreenItems(Context context) {
        // Acts directly on the store's collection; no preference is written.
        com.welveto.service.NotificationStore.getAll().clear();
    }

    /** Dimmed system bars (lockscreen_dim). */
    public static boolean isLowProfileEnabled(Context context) {
        return AppUtils.getPrefs(context).getBoolean("lockscreen_dim", false);
    }

    public static boolean areVolumeKeysDisabled(Context context) {
        // The default is true, so the volume keys stay blocked until the user turns this off.
        return AppUtils.getPrefs(context).getBoolean("lockscreen_blockvolume", true);
    }

    public static boolean isProximityEnabled(Context context) {
        return AppUtils.getPrefs(context).getBoolean("notification_proximity2", false);
    }
}
