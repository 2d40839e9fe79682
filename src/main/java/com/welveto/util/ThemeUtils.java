/*
 * Resolves a theme value to its kind and its title. Built-in themes are entries of themePackages,
 * and their titles sit at the same index in themeNames. The value "default" counts as neither
 * built-in nor external. Any other value is treated as a package name and is checked or labelled
 * through the PackageManager.
 */
package com.welveto.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.welveto.StringIds;
import com.welveto.ThemeDefaults;

import java.util.Arrays;

/**
 * Theme names: built-in themes are listed in the themePackages array (titles in themeNames);
 * any other value is the package name of an installed theme app.
 */
public final class ThemeUtils {
    /** Installed theme apps carry this in their package name (the store search for themes). */
    static final String THEME_PACKAGE_MARK = "notificationtoaster.theme";

    private ThemeUtils() {
    }

    public static boolean isExternalTheme(Context context, String theme) {
        // theme must be non-null. A value listed in themePackages gives false, and an unlisted
        // package name gives true without any check that it is installed.
        return !theme.equals("default")
                && !Arrays.asList(context.getResources().getStringArray(ThemeDefaults.themePackages)).contains(theme);
    }

    public static boolean isThemePackage(Context context, String packageName) {
        // The substring test runs first and costs little, so only names that contain the mark
        // reach the PackageManager lookup.
        if (!packageName.contains(THEME_PACKAGE_MARK)) {
            return false;
        }
        try {
            // Only whether the lookup throws matters; the returned info is discarded.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The theme's title: a built-in theme's name, or the installed theme app's label. */
    public static String getApplicationLabel(Context context, String theme) {
        String[] packages = context.getResources().getStringArray(ThemeDefaults.themePackages);
        int index = Arrays.asList(packages).indexOf(theme);
        if (index >= 0) {
            // Relies on themeNames being parallel to themePackages: the value at index 2 of one
            // has its title at index 2 of the other.
            return context.getResources().getStringArray(ThemeDefaults.themeNames)[index];
        }
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(theme, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // A value that is neither built-in nor installed is shown as the raw value itself.
            return theme;
        }
    }

    public static String getThemeSummary(Context context, String theme) {
        if (theme.equals("default")) {
            return context.getString(StringIds.resStrDefault);
        }
        return getApplicationLabel(context, theme);
    }

    /** The title of a lockscreen slider, clock or theme value, as the lockscreen settings list it. */
    public static String getThemeTitle(Context context, String settingKey, String theme) {
        // Any key other than the slider or clock key selects the theme arrays. Each names array
        // must match its values array index for index.
        int values = settingKey.equals("lockscreen_slider") ? ThemeDefaults.lockscreenSliders
                : settingKey.equals("lockscreen_clock") ? ThemeDefaults.lockscreenClocks : ThemeDefaults.lockscreenThemes;
        int names = settingKey.equals("lockscreen_slider") ? ThemeDefaults.lockscreenSliderNames
                : settingKey.equals("lockscreen_clock") ? ThemeDefaults.lockscreenClockNames : ThemeDefaults.lockscreenThemeNames;
        int index = Arrays.asList(context.getResources().getStringArray(values)).indexOf(theme);
        // A value missing from the list is shown as stored.
        return index >= 0 ? context.getResources().getStringArray(names)[index] : theme;
    }
}
