/*
 * Casts the new value to Boolean, so the listener must be bound to a two-state row. Any other
 * value type throws ClassCastException.
 */
package com.welveto.configuration;

import com.welveto.PopupSettings;

/** Stores whether the app's notifications are reminded of. */
class ReminderChangeListener extends PopupSettingChangeListener {
    ReminderChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(PopupSettings settings, Object newValue) {
        settings.setReminder((Boolean) newValue);
    }
}
