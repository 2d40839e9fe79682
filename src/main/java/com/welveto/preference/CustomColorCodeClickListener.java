/*
 * Colour row for one app. getColor reads the ThemeInfo the screen holds, while setColor saves the
 * pick through freshly loaded settings.
 */
package com.welveto.preference;

import com.welveto.monitoring.Monitor;
import com.welveto.monitoring.ThemeInfo;

/** Picks the app's custom banner colour. */
class CustomColorCodeClickListener extends ColorPickListener {
    private final MonitoringSettingsActivity activity;
    private final ThemeInfo settings;

    CustomColorCodeClickListener(MonitoringSettingsActivity activity, ThemeInfo settings) {
        super(activity);
        this.activity = activity;
        this.settings = settings;
    }

    protected int getColor() {
        return settings.getCustomColor();
    }

    protected void setColor(int color) {
        // Stored on fresh settings, so changes made since the screen opened stay.
        ThemeInfo s = Monitor.load(activity.packageName, activity.sharedPrefs);
        s.setCustomColor(color);
        Monitor.save(s, activity.packageName, activity.sharedPrefs);
        // Mirroring the pick into the held copy lets the next dialog check the new colour.
        settings.setCustomColor(color);
    }
}
