/*
 * Supplies apply for AppSettingChangeListener, storing the new value's string form as the pattern
 * without parsing or checking it.
 */
package com.welveto.preference;

import com.welveto.monitoring.ThemeInfo;

/** Stores the app's vibration pattern. */
class VibrationPatternChangeListener extends AppSettingChangeListener {

    VibrationPatternChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(ThemeInfo s, Object newValue) {
        s.setVibrationPattern(newValue.toString());
    }
}
