/*
 * Fills in AppSettingsChangeListener's apply step. It turns the row's new value into text with
 * toString and sets that text as the privacy level.
 */
package com.welveto.preferences;

import com.welveto.model.AppSettings;

/** Stores the app's privacy level ("default" follows the global one). */
class PrivacyChangeListener extends AppSettingsChangeListener {

    PrivacyChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(AppSettings settings, Object newValue) {
        settings.setPrivacy(newValue.toString());
    }
}
