/*
 * apply parses the row's value as an int for setWakeMode. AppController.alert reads it back: -1
 * defers to the global screen wake setting, 1 wakes the screen and other values do not.
 */
package com.welveto.preferences;

import com.welveto.model.AppSettings;

/** Stores whether the app's notifications wake the screen (-1 follows the global setting). */
class WakeChangeListener extends AppSettingsChangeListener {

    WakeChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(AppSettings settings, Object newValue) {
        settings.setWakeMode(Integer.parseInt(newValue.toString()));
    }
}
