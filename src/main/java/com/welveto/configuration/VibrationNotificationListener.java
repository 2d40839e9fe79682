/*
 * Parses the chosen list value with Integer.parseInt, so every entry of the row must be a whole
 * number such as "-1". Other values throw NumberFormatException.
 */
package com.welveto.configuration;

import com.welveto.PopupSettings;

/** Stores whether the app's notifications vibrate (-1 follows the global setting). */
class VibrationNotificationListener extends PopupSettingChangeListener {
    VibrationNotificationListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(PopupSettings settings, Object newValue) {
        settings.setVibrationNotification(Integer.parseInt(newValue.toString()));
    }
}
