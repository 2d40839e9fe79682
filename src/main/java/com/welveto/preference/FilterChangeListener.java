/*
 * Saves the filter through the base class, then overrides the summary so an empty text shows the
 * not-applied message.
 */
package com.welveto.preference;

import android.preference.Preference;

import com.welveto.StringIds;
import com.welveto.monitoring.ThemeInfo;

/** Stores the app's filter text; the row shows it, or that no filter applies. */
class FilterChangeListener extends AppSettingChangeListener {

    FilterChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(ThemeInfo s, Object newValue) {
        s.setFilter(newValue.toString());
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The base call comes first so the value is saved before the summary is set; the base
        // always returns true, as this method does.
        super.onPreferenceChange(preference, newValue);
        preference.setSummary(newValue.toString().equals("")
                ? activity.context.getString(StringIds.resStrFilterNotApplied) : newValue.toString());
        return true;
    }
}
