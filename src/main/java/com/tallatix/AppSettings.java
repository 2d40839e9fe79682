/*
 * Answers the app's questions about edition, licence, enabled sections and permissions from three
 * sources: bool resources fixed at build time, the default shared preferences that the settings
 * pages write, and the package and device-policy managers. Every method is static and takes a
 * Context, so callers hold no state of their own. initSettings should run before the pages read
 * "pref_lockscreen_security" or "changelog", since it fills those keys only when they are empty.
 * isFreeVersion combines isPaidBuild and isProUser, while getLicenseType chooses between the
 * key-app path and the in-app billing path by whether the paid package is installed.
 */
package com.tallatix;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.tallatix.preference.PreferenceHelper;
import com.tallatix.service.ServiceState;
import com.tallatix.system.SystemCheck;

import java.util.List;

/**
 * Reads the settings and the edition: which sections this app has (bool resources), what the
 * user chose on the pages (preferences), and the licence state. This app is the free edition:
 * pro comes only from the stored billing answer ("pro").
 */
public class AppSettings {

    /**
     * AppsFragment reads and writes its "pref_apps" set through this store directly.
     */
    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Defaults the pages and the service switch read; the version seen first, for the changelog. */
    public static void initSettings(Activity activity) {
        // Only an empty or absent value is filled, so a type the user chose, for example "pin", is
        // never reset to "none" on a later launch.
        if (TextUtils.isEmpty(PreferenceHelper.getString(activity, "pref_lockscreen_security")))
            PreferenceHelper.putString(activity, "pref_lockscreen_security", "none");
        // The version is stored only when the key is empty, so it keeps the first version seen,
        // which later runs can compare with getVersionName.
        if (TextUtils.isEmpty(PreferenceHelper.getString(activity, "changelog")))
            PreferenceHelper.putString(activity, "changelog", getVersionName(activity));
    }

    public static boolean isPaidBuild(Context context) {
        // True only when this package's own name equals the paid package name, so the free build
        // answers false even when the paid app is installed beside it.
        return context.getPackageName().equals(context.getString(R.string.app_package_paid));
    }

    public static boolean isProUser(Context context) {
        return PreferenceHelper.getBoolean(context, "pro", false);
    }

    public static boolean isFreeVersion(Context context) {
        // Free means neither the paid build nor a stored pro purchase; for example, the free build
        // with "pro" true gives false.
        return !isPaidBuild(context) && !isProUser(context);
    }

    /** 2: a paid key app is installed and is checked by PurchaseStatus; else 1: in-app billing. */
    public static int getLicenseType(Context context) {
        try {
            // Only whether the lookup succeeds matters; flags 0 asks for no extra package data.
            context.getPackageManager().getPackageInfo(context.getString(R.string.app_package_paid), 0);
            return 2;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    public static boolean isDeviceAdmin(Context context) {
        // getActiveAdmins returns null when no admin is active, which is why the loop is guarded.
        List<ComponentName> admins = ((DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE)).getActiveAdmins();
        if (admins != null)
            for (ComponentName admin : admins)
                if (admin.getPackageName().equals(context.getPackageName()))
                    return true;
        return false;
    }

    public static boolean isLockscreenSupported(Context context) {
        return context.getResources().getBoolean(R.bool.t_lockscreen_supported);
    }

    public static boolean isHistoryEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.t_history_enabled);
    }

    public static boolean isTickerEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.t_ticker_enabled);
    }

    public static boolean isSoundEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.t_sound_enabled);
    }

    public static boolean isLockscreenEnabled(Context context) {
        return PreferenceHelper.getBoolean(context, "pref_lockscreen_enabled", false);
    }

    public static boolean isWallpaperDisabled(Context context) {
        return PreferenceHelper.getBoolean(context, "pref_lockscreen_wallpaper_disable", false);
    }

    public static boolean skipsSpecialPermissions(Context context) {
        return PreferenceHelper.getBoolean(context, "pref_skip_special_permissions", false);
    }

    /** Notification access, and where the system asks for them and they are not skipped, drawing over apps and writing settings. */
    public static boolean arePermissionsGranted(Context context) {
        if (!ServiceState.isNotificationAccessEnabled(context))
            return false;
        // The overlay and write-settings checks are skipped in three cases: SystemCheck says the
        // device does not need them, the user switched them off, or the platform is below M, where
        // these runtime checks don't exist.
        if (!SystemCheck.requiresSpecialPermissions() || skipsSpecialPermissions(context) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;
        // Both must be granted; if either is missing, the result is false.
        return Settings.canDrawOverlays(context) && Settings.System.canWrite(context);
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null, so an empty string is returned instead and callers can
            // concatenate or compare without a null check.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
