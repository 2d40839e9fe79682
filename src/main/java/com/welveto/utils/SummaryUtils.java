/*
 * Builds the summary texts of settings rows by passing each call on to ThemeUtils in
 * com.welveto.util; nothing is computed here. getThemeName and getSummaryText both call
 * ThemeUtils.getThemeSummary, so they return the same text for the same theme.
 */
package com.welveto.utils;

import android.content.Context;

import com.welveto.util.ThemeUtils;

/**
 * Summaries of Q's settings rows.
 */
public final class SummaryUtils {
    private SummaryUtils() {
    }

    /** The title of a lockscreen slider, clock or theme value. */
    public static String buildSummary(Context context, String settingKey, String value) {
        // Both the setting key and the raw value go to ThemeUtils, which chooses the title; this
        // method adds no formatting of its own.
        return ThemeUtils.getThemeTitle(context, settingKey, value);
    }

    /** A notification theme's name ("default" shows as such). */
    public static String getThemeName(Context context, String theme) {
        return ThemeUtils.getThemeSummary(context, theme);
    }

    /** A built-in theme's name, or an installed theme app's label. */
    public static String getAppLabel(Context context, String theme) {
        return ThemeUtils.getApplicationLabel(context, theme);
    }

    public static boolean isThemePackage(Context context, String packageName) {
        return ThemeUtils.isThemePackage(context, packageName);
    }

    /** A theme's title, "Default" for the app's default (as the main version shows it). */
    public static String getSummaryText(android.content.Context context, String theme) {
        return com.welveto.util.ThemeUtils.getThemeSummary(context, theme);
    }
}
