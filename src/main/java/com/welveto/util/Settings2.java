/*
 * Central reader of the app's one private preferences file, whose name comes from a string
 * resource; every check re-reads the file and nothing is cached. The notification_mode string,
 * "banneralert" by default, picks one of five modes. The banner, popup and status-bar outputs are
 * derived from that mode rather than stored. Other outputs come from their own boolean keys, from
 * per-source Monitor settings or from system services. Edition checks are fixed, and the build
 * always counts as free.
 */
package com.welveto.util;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.accessibility.AccessibilityManager;

import com.welveto.StringIds;
import com.welveto.monitoring.Monitor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The app's settings: one preferences file (the one the settings screens write) and the modes
 * and outputs derived from it.
 */
public final class Settings2 {
    /** Global notification mode, chosen in the notification settings. */
    public static final String MODE_KEY = "notification_mode";

    private Settings2() {
    }

    public static SharedPreferences getPreferences(Context context) {
        // The name comes from a resource, so every caller in the app gets the same file, and
        // MODE_PRIVATE keeps it to this app.
        return context.getSharedPreferences(context.getString(StringIds.preferences_name), Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSettings(Context context) {
        return getPreferences(context);
    }

    // ---------------------------------------- Edition

    /** This build is the free edition; nothing unlocks the paid features. */
    public static boolean isFreeVersion(Context context) {
        return true;
    }

    /** A paid build that holds no licence runs restricted. */
    public static boolean isRestricted(Context context) {
        // Always false here, because isFreeVersion is always true and the first operand fails.
        return !isFreeVersion(context) && !ServiceUtil.isLicensed(context);
    }

    // ---------------------------------------- Notification modes

    private static String getMode(Context context) {
        // An unset mode counts as "banneralert", and an unrecognised value makes every mode check
        // false.
        return getPreferences(context).getString(MODE_KEY, "banneralert");
    }

    public static boolean isCompactMode(Context context) {
        return getMode(context).equals("compact");
    }

    public static boolean isBannerAlertMode(Context context) {
        return getMode(context).equals("banneralert");
    }

    public static boolean isLaunchActionMode(Context context) {
        return getMode(context).equals("launchaction");
    }

    public static boolean isOverlayMode(Context context) {
        return getMode(context).equals("overlay");
    }

    public static boolean isAccentMode(Context context) {
        return getMode(context).equals("accent");
    }

    /** Overlay and accent banners are the alternate notifier. */
    public static boolean isAlternateNotifierMode(Context context) {
        return isOverlayMode(context) || isAccentMode(context);
    }

    /** Compact mode leaves notifications to the status bar and the lockscreen. */
    public static boolean isLockscreenOnlyMode(Context context) {
        return isCompactMode(context);
    }

    /** The lockscreen brings the widget and shortcut panels. */
    public static boolean isWidgetPanelMode(Context context) {
        // Depends only on the lockscreen switch, not on the mode.
        return isLockscreenEnabled(context);
    }

    // ---------------------------------------- Outputs

    public static boolean isLockscreenEnabled(Context context) {
        return getPreferences(context).getBoolean("settings_lockscreen_enable", true);
    }

    public static boolean isBannerEnabled(Context context) {
        return isBannerAlertMode(context) || isOverlayMode(context) || isAccentMode(context);
    }

    public static boolean isPopupEnabled(Context context) {
        // Banner and popup overlap only in "banneralert" mode, where both are true; "launchaction"
        // gives a popup without a banner.
        return isBannerAlertMode(context) || isLaunchActionMode(context);
    }

    public static boolean isStatusBarEnabled(Context context) {
        // Compact mode alone turns on the status-bar output; isCompactMode and
        // isLockscreenOnlyMode give the same answer.
        return isCompactMode(context);
    }

    public static boolean isScreenWakeEnabled(Context context) {
        return getPreferences(context).getBoolean("notification_wake", true);
    }

    public static boolean isSmsBannerEnabled(Context context) {
        // Monitor entries are keyed by the names "sms" and "missedcalls" as well as by real
        // package names, and are read from this same preferences file.
        return Monitor.getSettings("sms", getPreferences(context)).isEnabled();
    }

    public static boolean isCallBannerEnabled(Context context) {
        return Monitor.getSettings("missedcalls", getPreferences(context)).isEnabled();
    }

    public static boolean isEmailBannerEnabled(Context context) {
        // Email counts as enabled when either mail app's entry is enabled.
        return Monitor.getSettings("com.google.android.gm", getPreferences(context)).isEnabled()
                || Monitor.getSettings("com.android.email", getPreferences(context)).isEnabled();
    }

    public static boolean isAppBannerEnabled(Context context) {
        // Each of the five mode values makes one of the first three checks true, so this is false
        // only for an unrecognised mode with notification_wake off. For example, "compact" is true
        // through the status-bar check.
        return isBannerEnabled(context) || isPopupEnabled(context) || isStatusBarEnabled(context)
                || isScreenWakeEnabled(context);
    }

    /** Popup layout chosen in the notification settings (size): "normal", "banner" or "compact". */
    public static boolean isNormalLayout(Context context) {
        // A missing size reads as "normal", so isNormalLayout is true by default. Any other value,
        // such as "compact", makes both layout checks false.
        return getPreferences(context).getString("notification_size", "normal").equals("normal");
    }

    public static boolean isBannerLayout(Context context) {
        return getPreferences(context).getString("notification_size", "normal").equals("banner");
    }

    /** The chosen theme package was uninstalled, so the built-in default theme is used. */
    public static boolean isDefaultThemeForced(Context context) {
        // The stored theme defaults to "nexus". The result is true only when ThemeUtils reports
        // the theme as external but not as a theme package.
        String theme = getPreferences(context).getString("notification_theme", "nexus");
        return ThemeUtils.isExternalTheme(context, theme) && !ThemeUtils.isThemePackage(context, theme);
    }

    // ---------------------------------------- Services

    public static boolean isAccessibilityEnabled(Context context) {
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // The secure setting lists enabled services as "package/class" entries, so this package
        // followed by "/" matches any of its services. A missing setting reads as null and gives
        // false.
        return services != null && services.contains(context.getPackageName() + "/");
    }

    public static boolean isServiceEnabled(Context context) {
        return isAccessibilityEnabled(context);
    }

    public static boolean isNotificationListenerDisabled(Context context) {
        // Notification listeners arrived in Android 4.3 (API 18); below that they are reported as
        // disabled.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static List<AccessibilityServiceInfo> getEnabledAccessibilityServices(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // FEEDBACK_ALL_MASK matches every feedback type, so every enabled service is returned.
        return manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
    }

    public static boolean isTalkBackEnabled(Context context) {
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // A substring check on the same list, so any enabled service from the TalkBack package
        // matches.
        return services != null && services.contains("com.google.android.marvin.talkback");
    }

    public static boolean isTalkbackFixAvailable(Context context) {
        return isTalkBackEnabled(context);
    }

    public static boolean isInstalledAppDialogShown(Context context) {
        // DialogHelper.showOtherAppDialog writes this key as true; it stays false until that
        // dialog has been shown once.
        return getPreferences(context).getBoolean("installed_app_dialog_shown", false);
    }

    public static boolean isHomeHelperAvailable(Context context) {
        return isLockscreenEnabled(context);
    }

    // ---------------------------------------- Device

    public static boolean supportsActionBar() {
        // Action bars arrived in Android 3.0 (API 11). hasActionBar, supportsTopIndicator and
        // supportsRotation all give this same answer.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasActionBar() {
        return supportsActionBar();
    }

    public static boolean supportsTopIndicator() {
        return supportsActionBar();
    }

    public static boolean supportsRotation() {
        return supportsActionBar();
    }

    public static boolean isTablet(Context context) {
        // The masked size is compared against LARGE, so large and extra-large screens count as
        // tablets, and small and normal ones do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean hasHapticFeedback(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // A missing vibrator service, or one without vibrator hardware, gives false.
        return vibrator != null && vibrator.hasVibrator();
    }

    public static boolean hasHapticFeedbackSetting(Context context) {
        // Reads the system haptic-feedback switch; when the setting is absent, 0 is used and the
        // result is false.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1;
    }

    public static boolean hasHapticFeedbackService(Context context) {
        // True as soon as a vibrator service exists, even where hasVibrator would answer false.
        return context.getSystemService(Context.VIBRATOR_SERVICE) != null;
    }

    /** The current time as "H:mm" or "h:mm", after the time format setting (else the system's 24-hour setting). */
    public static String getTime(Context context) {
        // The stored format takes precedence over the system setting, and only the value "24"
        // selects 24-hour time. Example: at 21:05 the result is "21:05" with "24" and "9:05" with
        // "12", with no AM/PM marker.
        String format = getPreferences(context).getString("lockscreen_timeformat", DateFormat.is24HourFormat(context) ? "24" : "12");
        return new SimpleDateFormat(format.equals("24") ? "H:mm" : "h:mm").format(new Date());
    }

    public static String getDate(Context context) {
        // The stored pattern goes straight to SimpleDateFormat. The default gives the full weekday
        // name, the full month name and the day number, and an invalid stored pattern makes the
        // constructor throw IllegalArgumentException.
        return new SimpleDateFormat(getPreferences(context).getString("lockscreen_dateformat", "EEEE, MMMM d")).format(new Date());
    }

    // ---------------------------------------- Monitored entries

    public static String getAppTitle(Context context, String packageName, String appName) {
        // The package name plays no part here; the app name passed in comes back unchanged.
        return appName;
    }

    /** The app's icon; "sms" and "missedcalls" take the messaging and phone apps' icons. */
    public static Drawable getAppIcon(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // Maps "sms" and "missedcalls" to the messaging and phone apps so those entries get an
        // icon. packageName must not be null, because equals is called on it.
        String iconPackage = packageName.equals("sms") ? "com.android.mms"
                : packageName.equals("missedcalls") ? "com.android.phone" : packageName;
        try {
            return pm.getApplicationIcon(iconPackage);
        } catch (PackageManager.NameNotFoundException e) {
            // An icon package that is not installed yields null rather than an exception.
            return null;
        }
    }
}
