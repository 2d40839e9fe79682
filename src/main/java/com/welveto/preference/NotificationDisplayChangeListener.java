/*
 * Writes the new value's text form onto the app's settings; loading, saving and any list summary
 * come from the base class.
 */
package com.welveto.preference;

import com.welveto.monitoring.ThemeInfo;

/** Stores the app's display as banner or alert. */
class NotificationDisplayChangeListener extends AppSettingChangeListener {

    NotificationDisplayChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(ThemeInfo s, Object newValue) {
        s.setNotificationDisplay(newValue.toString());
    }
}
