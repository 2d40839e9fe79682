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
}
