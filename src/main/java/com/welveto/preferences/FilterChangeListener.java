/*
 * Saves one app's filter text through the base class, then replaces the row's summary. Empty text
 * shows the not-applied message; any other text is shown as it is.
 */
package com.welveto.preferences;

import android.preference.Preference;

import com.welveto.StringIds;
import com.welveto.model.AppSettings;

/** Stores the app's filter text; the row shows it, or that no filter applies. */
class FilterChangeListener extends AppSettingsChangeListener {

    FilterChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(AppSettings settings, Object newValue) {
        settings.setFilter(newValue.toString());
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Runs first, so the value is saved and the enabled states are refreshed before the
        // summary is set.
        super.onPreferenceChange(preference, newValue);
        // For example, "" shows the not-applied string and "sale" shows sale.
        preference.setSummary(newValue.toString().equals("")
                ? activity.appContext.getString(StringIds.resStrFilterNotApplied) : newValue.toString());
        return true;
    }
}
