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
}
