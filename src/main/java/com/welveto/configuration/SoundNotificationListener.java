/*
 * Parses the list value with Integer.parseInt, so the row's values must be whole-number strings
 * such as "-1". Anything else throws NumberFormatException.
 */
package com.welveto.configuration;

import com.welveto.PopupSettings;

/** Stores whether the app's notifications sound (-1 follows the global setting). */
class SoundNotificationListener extends PopupSettingChangeListener {
    SoundNotificationListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(PopupSettings settings, Object newValue) {
        settings.setSoundNotification(Integer.parseInt(newValue.toString()));
    }
}
