/*
 * Supplies apply for AppSettingChangeListener, casting the new value to Boolean; a value of any
 * other type fails with ClassCastException.
 */
package com.welveto.preference;

import com.welveto.monitoring.ThemeInfo;

/** Stores the app's reminder switch. */
class ReminderChangeListener extends AppSettingChangeListener {

    ReminderChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(ThemeInfo s, Object newValue) {
        s.setReminder((Boolean) newValue);
    }
}
