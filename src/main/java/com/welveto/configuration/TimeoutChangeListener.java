/*
 * Parses the list value as an int before storing it. A value that is not a whole number throws
 * NumberFormatException out of onPreferenceChange.
 */
package com.welveto.configuration;

import com.welveto.PopupSettings;

/** Stores how long the app's notifications stay (-1 follows the global setting). */
class TimeoutChangeListener extends PopupSettingChangeListener {
    TimeoutChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(PopupSettings settings, Object newValue) {
        settings.setTimeout(Integer.parseInt(newValue.toString()));
    }
}
