/*
 * Writes the grouping switch's value into the app's popup settings; the value is cast to Boolean
 * and unboxed.
 */
package com.welveto.configuration;

import com.welveto.PopupSettings;

/** Stores whether the app's notifications are grouped. */
class GroupNotificationsListener extends PopupSettingChangeListener {
    GroupNotificationsListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(PopupSettings settings, Object newValue) {
        settings.setGroupNotifications((Boolean) newValue);
    }
}
