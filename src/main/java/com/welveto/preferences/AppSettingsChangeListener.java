/*
 * Base class for rows that edit one app's settings. On each change it reloads that app's stored
 * settings, lets the subclass apply the new value, and saves. It then refreshes the row's summary
 * and the screen's enabled states.
 */
package com.welveto.preferences;

import android.preference.ListPreference;
import android.preference.Preference;

import com.welveto.model.AppSettings;
import com.welveto.utils.BackupUtils;

/**
 * A per-app row changed: the value is stored for that app only (the rows themselves store
 * nothing), a list shows its new entry, and the rows that depend on it follow.
 */
abstract class AppSettingsChangeListener implements Preference.OnPreferenceChangeListener {
    final MonitoringSettingsActivity activity;

    AppSettingsChangeListener(MonitoringSettingsActivity activity) {
        this.activity = activity;
    }

    abstract void apply(AppSettings settings, Object newValue);

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Loaded fresh on every change, so values that other rows have already saved for this app
        // are kept.
        AppSettings settings = BackupUtils.loadSettings(activity.appContext, activity.packageName);
        apply(settings, newValue);
        settings.save();
        // Only list rows get a summary here. FilterChangeListener sets its own summary after
        // calling this method.
        if (preference instanceof ListPreference) {
            preference.setSummary(CustomPreferenceActivity.getEntryForValue((ListPreference) preference, newValue.toString()));
        }
        activity.updateEnabledState();
        // Always accepts the change, so the row takes the new value.
        return true;
    }
}
