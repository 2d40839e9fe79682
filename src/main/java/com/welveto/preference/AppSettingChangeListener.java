/*
 * Base for per-app rows. Every change reloads that app's ThemeInfo through Monitor from
 * activity.sharedPrefs, so edits saved since the screen opened are kept. It hands the settings to
 * apply, then saves them under the same package name before the summary and the dependent rows are
 * refreshed.
 */
package com.welveto.preference;

import android.preference.ListPreference;
import android.preference.Preference;

import com.welveto.monitoring.Monitor;
import com.welveto.monitoring.ThemeInfo;

/**
 * A per-app row changed: the value is stored for that app only (the rows themselves store
 * nothing), a list shows its new entry, and the rows that depend on it follow.
 */
abstract class AppSettingChangeListener implements Preference.OnPreferenceChangeListener {
    final MonitoringSettingsActivity activity;

    AppSettingChangeListener(MonitoringSettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Subclasses only set their field on the given settings; they must not load or save.
     */
    abstract void apply(ThemeInfo s, Object newValue);

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        ThemeInfo s = Monitor.load(activity.packageName, activity.sharedPrefs);
        apply(s, newValue);
        Monitor.save(s, activity.packageName, activity.sharedPrefs);
        // Only list rows get their visible entry as the summary here; other rows are left to their
        // subclass, as the filter row does.
        if (preference instanceof ListPreference) {
            preference.setSummary(AbstractPreferenceActivity.getEntryForValue((ListPreference) preference, newValue.toString()));
        }
        activity.updateDependentPreferences();
        return true;
    }
}
