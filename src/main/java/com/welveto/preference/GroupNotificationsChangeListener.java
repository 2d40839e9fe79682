/*
 * Casts the row's value to Boolean and stores it as the app's grouping flag; the base class loads
 * and saves around this.
 */
package com.welveto.preference;

import com.welveto.monitoring.ThemeInfo;

/** Stores the app's grouping of notifications. */
class GroupNotificationsChangeListener extends AppSettingChangeListener {

    GroupNotificationsChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(ThemeInfo s, Object newValue) {
        s.setGroupNotifications((Boolean) newValue);
    }
}
