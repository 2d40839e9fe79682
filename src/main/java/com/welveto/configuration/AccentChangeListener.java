/*
 * Writes the newly chosen accent value into the app's popup settings.
 */
package com.welveto.configuration;

import com.welveto.PopupSettings;

/** Stores the app's accent colour ("default": the global one). */
class AccentChangeListener extends PopupSettingChangeListener {
    AccentChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    /**
     * Stores the list value's string unchanged, so "default" is kept as that string.
     */
    void apply(PopupSettings settings, Object newValue) {
        settings.setAccent(newValue.toString());
    }
}
