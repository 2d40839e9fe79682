/*
 * apply casts the row's new value to Boolean for setReminder, so the row must produce a Boolean,
 * as a switch or checkbox does.
 */
package com.welveto.preferences;

import com.welveto.model.AppSettings;

/** Stores the app's reminder switch. */
class ReminderChangeListener extends AppSettingsChangeListener {

    ReminderChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(AppSettings settings, Object newValue) {
        settings.setReminder((Boolean) newValue);
    }
}
