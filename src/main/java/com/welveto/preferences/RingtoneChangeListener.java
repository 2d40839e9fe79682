/*
 * Pairs the AppSettingsChangeListener store step with a label update. onPreferenceChange first
 * runs the superclass handling, which calls into apply, and then shows the picked ringtone's title
 * as the summary. getTitle is static, so RingtoneResetClickListener also uses it to build its
 * default label.
 */
package com.welveto.preferences;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.Preference;

import com.welveto.model.AppSettings;

/** Stores the ringtone picked for the app; the row shows its title. */
public class RingtoneChangeListener extends AppSettingsChangeListener {

    RingtoneChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(AppSettings settings, Object newValue) {
        // The ringtone is kept in its string URI form.
        settings.setRingtoneUri(newValue.toString());
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        super.onPreferenceChange(preference, newValue);
        preference.setSummary(getTitle(activity.appContext, newValue.toString()));
        // Returning true always lets the preference accept the new value, whatever the superclass
        // returned.
        return true;
    }

    /** The ringtone's title, empty when the phone no longer has it. */
    public static String getTitle(Context context, String uri) {
        Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse(uri));
        return ringtone != null ? ringtone.getTitle(context) : "";
    }
}
