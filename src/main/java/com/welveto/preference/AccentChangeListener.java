/*
 * Writes the chosen accent onto the loaded per-app settings as text; the base class does the
 * loading, saving and summary update around this.
 */
package com.welveto.preference;

import com.welveto.monitoring.ThemeInfo;

/** Stores the app's accent colour. */
class AccentChangeListener extends AppSettingChangeListener {

    AccentChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(ThemeInfo s, Object newValue) {
        s.setAccent(newValue.toString());
    }
}
