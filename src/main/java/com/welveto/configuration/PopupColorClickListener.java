/*
 * Subclasses choose which colour field they read and write. The int overload of setColor writes
 * the picked colour twice: once into settings freshly loaded and saved for the app, then into the
 * copy the screen holds.
 */
package com.welveto.configuration;

import com.welveto.PopupSettings;
import com.welveto.preference.ColorPickListener;
import com.welveto.util.SettingsLookup;

/** A colour row of the per-app settings: lists the colours and stores the one picked for the app. */
abstract class PopupColorClickListener extends ColorPickListener {
    private final MonitoringSettingsActivity activity;
    /**
     * This is the copy the screen was built from. It is kept in step so that later reads on this
     * screen see the new colour.
     */
    final PopupSettings settings;

    PopupColorClickListener(MonitoringSettingsActivity activity, PopupSettings settings) {
        super(activity);
        this.activity = activity;
        this.settings = settings;
    }

    abstract void setColor(PopupSettings settings, int color);

    protected void setColor(int color) {
        // Stored on fresh settings, so changes made since the screen opened stay.
        PopupSettings stored = SettingsLookup.getSettings(activity.context, activity.packageName);
        setColor(stored, color);
        stored.save();
        // The held copy is updated last, so a save that throws leaves it unchanged.
        setColor(settings, color);
    }
}
