/*
 * apply parses the row's value as an int for setTimeout; list entries must be whole numbers such
 * as -1, or parseInt throws.
 */
package com.welveto.preferences;

import com.welveto.model.AppSettings;

/** Stores the app's dismissal timeout (-1 follows the global setting). */
class TimeoutChangeListener extends AppSettingsChangeListener {

    TimeoutChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(AppSettings settings, Object newValue) {
        settings.setTimeout(Integer.parseInt(newValue.toString()));
    }
}
