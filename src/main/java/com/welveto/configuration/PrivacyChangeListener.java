/*
 * Writes the chosen list value, as a string, into the app's privacy setting. The base class
 * reloads, saves and refreshes around it.
 */
package com.welveto.configuration;

import com.welveto.PopupSettings;

/** Stores how much of the app's notifications is shown ("default": the global choice). */
class PrivacyChangeListener extends PopupSettingChangeListener {
    PrivacyChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(PopupSettings settings, Object newValue) {
        settings.setPrivacy(newValue.toString());
    }
}
