/*
 * Colour row for one app's settings. The picker reads the current colour from the subclass's
 * getColor and passes each pick to setColor(int). That method writes the colour into freshly
 * loaded settings, saves them, and then copies it into the settings this row holds.
 */
package com.welveto.preferences;

import com.welveto.model.AppSettings;
import com.welveto.preference.ColorPickListener;
import com.welveto.utils.BackupUtils;

/** A colour row of the per-app settings: lists the colours and stores the one picked for the app. */
abstract class AppColorPickListener extends ColorPickListener {
    private final MonitoringSettingsActivity activity;
    /**
     * Held copy that subclasses read in getColor, such as CustomColorCodeClickListener. It is
     * updated last in setColor, so the picker reopens on the new colour without a reload.
     */
    final AppSettings settings;

    AppColorPickListener(MonitoringSettingsActivity activity, AppSettings settings) {
        super(activity);
        this.activity = activity;
        this.settings = settings;
    }

    abstract void setColor(AppSettings settings, int color);

    protected void setColor(int color) {
        // Stored on fresh settings, so changes made since the screen opened stay.
        AppSettings stored = BackupUtils.loadSettings(activity.appContext, activity.packageName);
        // The abstract setter runs twice: once on the stored copy, which is saved, and once on the
        // held copy.
        setColor(stored, color);
        stored.save();
        setColor(settings, color);
    }
}
