package com.welveto.configuration;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.Preference;

/** Stores the picked ringtone where the main version reads it ("ringtone") and shows its title. */
class SoundRingtoneChangeListener implements Preference.OnPreferenceChangeListener {
    private final SoundPreferencesActivity activity;

    SoundRingtoneChangeListener(SoundPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        activity.prefs.edit().putString("ringtone", newValue.toString()).commit();
        Ringtone ringtone = RingtoneManager.getRingtone(activity, Uri.parse(newValue.toString()));
        if (ringtone != null) {
            preference.setSummary(ringtone.getTitle(activity));
        }
        return true;
    }
}
