/*
 * Static pass-throughs that turn stored theme values into display text and reach into installed
 * theme apps. Name and label lookups go to SummaryUtils, while install checks, package contexts
 * and drawables go to ExternalThemes. A caller usually checks isInstalledTheme, then calls
 * createThemeContext, then passes that context to getThemeDrawable.
 */
package com.welveto.util;

/**
 * Version C's names of notification themes.
 */
public final class ThemeResourceLookup {
    private ThemeResourceLookup() {
    }

    /** A notification theme's name ("default" shows as such). */
    public static String getThemeName(android.content.Context context, String theme) {
        return com.welveto.utils.SummaryUtils.getThemeName(context, theme);
    }

    /** The title of a lockscreen slider, clock or theme value. */
    public static String getDisplayName(android.content.Context context, String settingKey, String value) {
        return com.welveto.utils.SummaryUtils.buildSummary(context, settingKey, value);
    }

    /** A built-in theme's name, or an installed theme app's label. */
    public static String getThemeLabel(android.content.Context context, String theme) {
        return com.welveto.utils.SummaryUtils.getAppLabel(context, theme);
    }

    public static boolean isThemePackage(android.content.Context context, String packageName) {
        return com.welveto.utils.SummaryUtils.isThemePackage(context, packageName);
    }

    /** An installed theme app of that package (version Q's external themes). */
    public static boolean isInstalledTheme(android.content.Context context, String theme) {
        return com.welveto.utils.ExternalThemes.isInstalled(context, theme);
    }

    /**
     * Returns the theme package's context, which getThemeDrawable needs as its first argument.
     */
    public static android.content.Context createThemeContext(android.content.Context context, String theme) {
        return com.welveto.utils.ExternalThemes.getContext(context, theme);
    }

    public static android.graphics.drawable.Drawable getThemeDrawable(android.content.Context themeContext,
            String theme, String name) {
        // themeContext should come from createThemeContext for the same theme, because the
        // drawable is looked up under that package's name.
        return com.welveto.utils.ExternalThemes.getDrawable(themeContext, theme, name);
    }
}
