/*
 * Supplies apply for AppSettingsChangeListener, writing the new value's text into the AppSettings
 * as its accent, so "default" is stored as is.
 */
package com.welveto.preferences;

import com.welveto.model.AppSettings;

/** Stores the app's accent colour ("default" follows the global one). */
class AccentChangeListener extends AppSettingsChangeListener {

    AccentChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(AppSettings settings, Object newValue) {
        settings.setAccent(newValue.toString());
    }
}
