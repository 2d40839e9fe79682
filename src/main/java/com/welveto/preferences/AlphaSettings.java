package com.welveto.preferences;

/**
 * The global values that per-app settings fall back to, as Q's screens show them.
 */
public final class AlphaSettings {
    private AlphaSettings() {
    }

    // ---------------------------------------- Monitoring list and tutorial

    // ---------------------------------------- Settings hub and general screens

    // ---------------------------------------- Notification, lockscreen and appearance screens

    // ---------------------------------------- Per-app settings
}
