package com.welveto.util;

/**
 * Version C's names of notification themes.
 */
public final class ThemeResourceLookup {
    private ThemeResourceLookup() {
    }

    // ---------------------------------------- Settings hub and general screens

    // ---------------------------------------- Notification, lockscreen and appearance screens, per-app settings

    // ---------------------------------------- Intake, popup, reminders, tutorial and views

    /** An installed theme app of that package (version Q's external themes). */
    public static boolean isInstalledTheme(android.content.Context context, String theme) {
        return com.welveto.utils.ExternalThemes.isInstalled(context, theme);
    }

    public static android.content.Context createThemeContext(android.content.Context context, String theme) {
        return com.welveto.utils.ExternalThemes.getContext(context, theme);
    }

    public static android.graphics.drawable.Drawable getThemeDrawable(android.content.Context themeContext,
            String theme, String name) {
        return com.welveto.utils.ExternalThemes.getDrawable(themeContext, theme, name);
    }
}
