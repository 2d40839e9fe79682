/*
 * Writes the chosen display value's string unchanged into the app's popup settings.
 */
package com.welveto.configuration;

import com.welveto.PopupSettings;

/** Stores how the app's notifications are shown (banner or alert). */
class DisplayChangeListener extends PopupSettingChangeListener {
    DisplayChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(PopupSettings settings, Object newValue) {
        settings.setDisplay(newValue.toString());
    }
}
