/*
 * Writes the ringtone URI string to the shared preferences through AppPrefs, then looks the URI up
 * to label the row. If the platform finds no ringtone for it, the value is still stored but the
 * old summary stays. Returning true lets the preference accept the value.
 */
package com.welveto.preferences;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.Preference;

/** Stores the picked ringtone where the main version reads it ("ringtone") and shows its title. */
public class SoundRingtoneChangeListener implements Preference.OnPreferenceChangeListener {
    private final android.app.Activity activity;

    protected SoundRingtoneChangeListener(android.app.Activity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        AppPrefs.putString(activity, "ringtone", newValue.toString());
        Ringtone ringtone = RingtoneManager.getRingtone(activity, Uri.parse(newValue.toString()));
        if (ringtone != null) {
            preference.setSummary(ringtone.getTitle(activity));
        }
        return true;
    }
}
