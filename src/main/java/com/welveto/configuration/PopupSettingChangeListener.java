/*
 * Serves as a template for per-app rows. onPreferenceChange reloads the app's settings, lets the
 * subclass's apply write newValue into them, saves them, and refreshes a list row's summary. It
 * then asks the activity to recompute which rows are enabled.
 */
package com.welveto.configuration;

import android.preference.ListPreference;
import android.preference.Preference;

import com.welveto.PopupSettings;
import com.welveto.util.SettingsLookup;

/**
 * A per-app row changed: the value is stored for that app only (the rows themselves store
 * nothing), a list shows its new entry, and the rows that depend on it follow.
 */
abstract class PopupSettingChangeListener implements Preference.OnPreferenceChangeListener {
    final MonitoringSettingsActivity activity;

    PopupSettingChangeListener(MonitoringSettingsActivity activity) {
        this.activity = activity;
    }

    abstract void apply(PopupSettings settings, Object newValue);

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        PopupSettings settings = SettingsLookup.getSettings(activity.context, activity.packageName);
        apply(settings, newValue);
        settings.save();
        // Only list rows get their summary set here. Other row kinds keep their summary or set it
        // themselves, as RingtoneChangeListener does after this call.
        if (preference instanceof ListPreference) {
            preference.setSummary(AbstractPreferenceActivity.getEntryForValue((ListPreference) preference, newValue.toString()));
        }
        activity.updateEnabledStates();
        // Always true, so the row accepts every new value, and subclasses calling this can rely on
        // that.
        return true;
    }
}
