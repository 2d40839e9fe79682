package com.welveto.utils;

/**
 * Summaries of Q's settings rows.
 */
public final class SummaryUtils {
    private SummaryUtils() {
    }

    // ---------------------------------------- Monitoring list and tutorial

    // ---------------------------------------- Settings hub and general screens

    // ---------------------------------------- Notification, lockscreen and appearance screens

    // ---------------------------------------- Per-app settings

    /** A theme's title, "Default" for the app's default (as the main version shows it). */
    public static String getSummaryText(android.content.Context context, String theme) {
        return com.welveto.util.ThemeUtils.getThemeSummary(context, theme);
    }
}
