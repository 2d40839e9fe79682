/*
 * Parses the list value as an int before storing it, so the row's entries must be whole numbers
 * such as "-1". Others throw NumberFormatException.
 */
package com.welveto.configuration;

import com.welveto.PopupSettings;

/** Stores whether the app's notifications wake the screen (-1 follows the global setting). */
class WakeChangeListener extends PopupSettingChangeListener {
    WakeChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(PopupSettings settings, Object newValue) {
        settings.setWakeMode(Integer.parseInt(newValue.toString()));
    }
}
