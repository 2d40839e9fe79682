/*
 * Supplies apply for AppSettingChangeListener, storing the new value's text parsed as an int
 * timeout; non-numeric text throws NumberFormatException.
 */
package com.welveto.preference;

import com.welveto.monitoring.ThemeInfo;

/** Stores the app's dismissal timeout (-1 follows the global setting). */
class TimeoutChangeListener extends AppSettingChangeListener {

    TimeoutChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(ThemeInfo s, Object newValue) {
        s.setTimeout(Integer.parseInt(newValue.toString()));
    }
}
