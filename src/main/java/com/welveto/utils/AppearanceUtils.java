/*
 * Builds a fresh Appearance for the app that posted a reminder, keyed by the reminder's package
 * name; the reminder must be non-null.
 */
package com.welveto.utils;

import android.content.Context;

import com.welveto.model.Appearance;
import com.welveto.model.Reminder;

/**
 * The look the notification's app chose.
 */
public final class AppearanceUtils {
    private AppearanceUtils() {
    }

    public static Appearance getAppearance(Context context, Reminder reminder) {
        return new Appearance(context, reminder.getPackageName());
    }
}
