/*
 * Saves the list row's chosen value as the app's display mode, in text form. The base class then
 * shows the matching entry as the summary.
 */
package com.welveto.preferences;

import com.welveto.model.AppSettings;

/** Stores whether the app's notifications show as a banner or an alert. */
class DisplayChangeListener extends AppSettingsChangeListener {

    DisplayChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(AppSettings settings, Object newValue) {
        settings.setDisplay(newValue.toString());
    }
}
