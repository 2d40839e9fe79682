/*
 * Stores the app's filter text and shows it as the row's summary.
 */
package com.welveto.configuration;

import android.preference.Preference;

import com.welveto.PopupSettings;

/** Stores the app's filter text; the row shows it. */
class FilterChangeListener extends PopupSettingChangeListener {
    FilterChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(PopupSettings settings, Object newValue) {
        settings.setFilter(newValue.toString());
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The superclass runs first, then the summary is set. True is returned whatever the
        // superclass answered.
        super.onPreferenceChange(preference, newValue);
        preference.setSummary(newValue.toString());
        return true;
    }
}
