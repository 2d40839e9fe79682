/*
 * Static facade that answers edition, mode and feature questions. It forwards each call to
 * Settings2, or to AppUtils, AppPrefs and DeviceInfo in other packages. It holds no state, so
 * every answer reflects the stored preferences at the moment of the call. All the variant checks
 * read the one notification_mode string, so at most one variant method is true at a time.
 */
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

    /**
     * This is the same file that Settings2.getPreferences returns, so values written through it
     * are seen by every Settings2 check.
     */
    public static SharedPreferences getPreferences(Context context) {
        return Settings2.getPreferences(context);
    }

    // ---------------------------------------- Edition

    /** This build is the free (lite) edition; nothing unlocks. */
    public static boolean isLiteVersion(Context context) {
        // Settings2.isFreeVersion always returns true, so this and isFeatureLocked are always
        // true.
        return Settings2.isFreeVersion(context);
    }

    /** Features of the paid edition stay locked in the lite one. */
    public static boolean isFeatureLocked(Context context) {
        return isLiteVersion(context);
    }

    /** A paid build without its licence: as the main version's restricted state. */
    public static boolean isLocked(Context context) {
        // Always false: isRestricted needs a non-free build, and isFreeVersion always answers
        // true.
        return Settings2.isRestricted(context);
    }

    // ---------------------------------------- Variants (the main notification mode)

    /** Notifications left to the status bar and the lockscreen: compact mode. */
    public static boolean isLockscreenVariant(Context context) {
        // True only when notification_mode is "compact". An unset mode reads as "banneralert",
        // which makes isBannerAlertVariant the one true by default.
        return Settings2.isCompactMode(context);
    }

    public static boolean isBannerAlertVariant(Context context) {
        return Settings2.isBannerAlertMode(context);
    }

    /**
     * The popup variant is the "launchaction" mode value.
     */
    public static boolean isPopupVariant(Context context) {
        return Settings2.isLaunchActionMode(context);
    }

    /**
     * The themed variant is the "overlay" mode and the accent variant is "accent"; both make
     * Settings2.isAlternateNotifierMode true.
     */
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

    /** The app's service is on (the main version's check of its accessibility service). */
    public static boolean isServiceEnabled(Context context) {
        // Looks for this package in the system's list of enabled accessibility services; nothing
        // else counts as the service being on.
        return Settings2.isServiceEnabled(context);
    }

    public static boolean isTalkbackFixAvailable(Context context) {
        // True whenever TalkBack's package appears among the enabled accessibility services.
        return Settings2.isTalkbackFixAvailable(context);
    }

    /** Notifications only on the lockscreen: the main version's lockscreen-only mode. */
    public static boolean supportsLockscreenOnly(Context context) {
        // Gives the same answer as isLockscreenVariant, since Settings2 maps lockscreen-only to
        // compact mode.
        return Settings2.isLockscreenOnlyMode(context);
    }

    /** The main version's alternate notifier (overlay and accent banners) renames the notifications rows. */
    public static boolean usesAlternateNotificationTitle(Context context) {
        // True for the "overlay" and "accent" mode values.
        return Settings2.isAlternateNotifierMode(context);
    }

    /** Apps can be filtered in every mode (version Q's blacklist is never hidden). */
    public static boolean isAppFilteringUnsupported(Context context) {
        return com.welveto.utils.AppUtils.isBlacklistHidden(context);
    }

    /** The filter is on while the blacklist (version Q's store) holds an app. */
    public static boolean isFilterEnabled(Context context) {
        // getBlacklist must return a non-null collection, because isEmpty is called on it
        // directly. The blacklist is read again on every call.
        return !com.welveto.preferences.AppPrefs.getBlacklist(context).isEmpty();
    }

    /** This app is Notification Toaster (version Q's check). */
    public static boolean isNotificationToaster(Context context) {
        return com.welveto.utils.AppUtils.isToasterTheme(context);
    }

    /** Separate banner and alert themes: the banner/alert mode (version Q's check). */
    public static boolean usesBannerAlertThemes(Context context) {
        return com.welveto.utils.AppUtils.usesTypeSetting(context);
    }

    public static boolean isHapticSupported(Context context) {
        // Asks the vibrator service, not the system's haptic feedback setting; a device without a
        // vibrator answers false.
        return Settings2.hasHapticFeedback(context);
    }

    public static boolean isHapticUnsupported(Context context) {
        return !isHapticSupported(context);
    }

    /** This app is not Popup Notifications (version Q's check). */
    public static boolean isPopupNotifications(Context context) {
        return com.welveto.utils.AppUtils.isPopupTheme(context);
    }

    /** No sound rows per app: version Q's legacy mode. */
    public static boolean hidesSoundSettings(Context context) {
        return com.welveto.utils.AppUtils.isLegacyMode(context);
    }

    /** No appearance or reminder rows per app: version Q's check. */
    public static boolean hidesAppearanceSettings(Context context) {
        return com.welveto.utils.AppUtils.isNotificationSupported(context);
    }

    /** A timeout per app and no grouping: the overlay mode (version Q's check). */
    public static boolean supportsTimeout(Context context) {
        return com.welveto.utils.AppUtils.isWearMode(context);
    }

    /** Accent and colours per app instead of a theme: the accent mode (version Q's check). */
    public static boolean usesAccentColors(Context context) {
        return com.welveto.utils.AppUtils.isFilterMode(context);
    }

    public static android.graphics.drawable.Drawable getAppIcon(Context context, String packageName) {
        // Returns null when the package is not installed. "sms" and "missedcalls" are mapped to
        // the messaging and phone apps' icons.
        return Settings2.getAppIcon(context, packageName);
    }

    /** The Nexus popup theme is forced (version Q's check). */
    public static boolean requiresNexusTheme(Context context) {
        return com.welveto.utils.AppUtils.usesNexusTheme(context);
    }

    /** The accent style draws on the Nexus popup theme. */
    public static boolean prefersNexusTheme(Context context) {
        return com.welveto.utils.AppUtils.usesAccentStyle(context);
    }

    public static boolean usesNexusLayout(Context context) {
        return com.welveto.utils.AppUtils.usesNexusLayout(context);
    }

    /** The banner and alert style takes the apps' alert themes. */
    public static boolean useSecondaryTheme(Context context) {
        return com.welveto.utils.AppUtils.usesAltTheme(context);
    }

    public static boolean isQuickActionsEnabled(Context context) {
        return com.welveto.utils.AppUtils.hasActionSupport(context);
    }

    /** The next alarm the clock app has set, or null when there is none. */
    public static String getNextAlarm(Context context) {
        String alarm = com.welveto.device.DeviceInfo.getInfoText(context);
        // An empty text becomes null, so callers need only a null check. getInfoText must not
        // return null, because length() is called on its result.
        return alarm.length() == 0 ? null : alarm;
    }
}
