/*
 * apply stores the row's value as text through toString, without parsing, so the pattern keeps
 * whatever form the list entry gives it.
 */
package com.welveto.preferences;

import com.welveto.model.AppSettings;

/** Stores the app's vibration pattern ("default" follows the global one). */
class VibrationPatternChangeListener extends AppSettingsChangeListener {

    VibrationPatternChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(AppSettings settings, Object newValue) {
        settings.setVibrationPattern(newValue.toString());
    }
}
