/*
 * apply parses the row's value as an int for setVibrationNotification, so list entry values must
 * be numeric strings or parseInt throws.
 */
package com.welveto.preferences;

import com.welveto.model.AppSettings;

/** Stores the app's vibration choice (-1 follows the global setting). */
class VibrationChangeListener extends AppSettingsChangeListener {

    VibrationChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(AppSettings settings, Object newValue) {
        settings.setVibrationNotification(Integer.parseInt(newValue.toString()));
    }
}
