/*
 * Saves the app's group-notifications toggle. The new value must be a Boolean, as a checkbox row
 * passes.
 */
package com.welveto.preferences;

import com.welveto.model.AppSettings;

/** Stores the app's grouping of notifications. */
class GroupNotificationsChangeListener extends AppSettingsChangeListener {

    GroupNotificationsChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(AppSettings settings, Object newValue) {
        settings.setGroupNotifications((Boolean) newValue);
    }
}
