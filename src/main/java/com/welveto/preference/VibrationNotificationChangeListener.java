/*
 * Supplies apply for AppSettingChangeListener, parsing the new value's text as an int; "-1"
 * becomes -1, and non-numeric text throws NumberFormatException.
 */
package com.welveto.preference;

import com.welveto.monitoring.ThemeInfo;

/** Stores the app's vibration choice (-1 follows the global setting). */
class VibrationNotificationChangeListener extends AppSettingChangeListener {

    VibrationNotificationChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(ThemeInfo s, Object newValue) {
        s.setVibrationNotification(Integer.parseInt(newValue.toString()));
    }
}
