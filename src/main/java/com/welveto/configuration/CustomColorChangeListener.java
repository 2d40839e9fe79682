/*
 * Converts the switch's value into the integer that PopupSettings stores.
 */
package com.welveto.configuration;

import com.welveto.PopupSettings;

/** Stores whether the app's banners take their custom colours (1: on). */
class CustomColorChangeListener extends PopupSettingChangeListener {
    CustomColorChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(PopupSettings settings, Object newValue) {
        // true becomes 1 and false becomes 0. A non-Boolean value fails the cast, and a null fails
        // on unboxing.
        settings.setCustomColor((Boolean) newValue ? 1 : 0);
    }
}
