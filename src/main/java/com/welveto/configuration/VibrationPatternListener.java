/*
 * Stores the list value as a string without parsing it, so any value, including "default", is
 * passed through. The base class saves and refreshes.
 */
package com.welveto.configuration;

import com.welveto.PopupSettings;

/** Stores the app's vibration pattern ("default": the global one). */
class VibrationPatternListener extends PopupSettingChangeListener {
    VibrationPatternListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(PopupSettings settings, Object newValue) {
        settings.setVibrationPattern(newValue.toString());
    }
}
