/*
 * Converts the row's Boolean into the int state the settings keep, 1 for true and 0 for false.
 */
package com.welveto.preference;

import com.welveto.monitoring.ThemeInfo;

/** Stores the app's custom colour switch (state 1 is on). */
class CustomColorChangeListener extends AppSettingChangeListener {

    CustomColorChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(ThemeInfo s, Object newValue) {
        s.setCustomColorState((Boolean) newValue ? 1 : 0);
    }
}
