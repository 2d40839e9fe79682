/*
 * Supplies apply for AppSettingChangeListener, setting the given ThemeInfo's privacy level to the
 * new value's string form.
 */
package com.welveto.preference;

import com.welveto.monitoring.ThemeInfo;

/** Stores the app's privacy level. */
class PrivacyChangeListener extends AppSettingChangeListener {

    PrivacyChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(ThemeInfo s, Object newValue) {
        s.setPrivacy(newValue.toString());
    }
}
