/*
 * Stores the picked ringtone URI for the app through the base class, then replaces the row's
 * summary with that ringtone's title.
 */
package com.welveto.configuration;

import android.preference.Preference;

import com.welveto.PopupSettings;

/** Stores the ringtone picked for the app; the row shows its title. */
class RingtoneChangeListener extends PopupSettingChangeListener {
    RingtoneChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(PopupSettings settings, Object newValue) {
        settings.setRingtoneUri(newValue.toString());
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The base call always returns true and has already saved the value, so this override only
        // adds the title summary.
        super.onPreferenceChange(preference, newValue);
        preference.setSummary(
                com.welveto.preferences.RingtoneChangeListener.getTitle(activity.context, newValue.toString()));
        return true;
    }
}
