/*
 * Maps the app's custom-colour toggle to an integer flag: true stores 1 and false stores 0.
 */
package com.welveto.preferences;

import com.welveto.model.AppSettings;

/** Stores the app's custom colour switch (1 is on). */
class CustomColorChangeListener extends AppSettingsChangeListener {

    CustomColorChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(AppSettings settings, Object newValue) {
        // newValue must be a Boolean; a null value throws when it is unboxed.
        settings.setCustomColor((Boolean) newValue ? 1 : 0);
    }
}
