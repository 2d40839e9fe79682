/*
 * Handles a ringtone choice in one of two modes, fixed by the constructor that built it. With no
 * per-app activity, the URI goes under the global "ringtone" key. Otherwise the listener loads
 * that package's ThemeInfo, sets its ringtone and saves it back. In both modes the row's summary
 * becomes the title that getTitle derives, and other code can call getTitle too.
 */
package com.welveto.preference;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.Preference;

import com.welveto.StringIds;
import com.welveto.monitoring.Monitor;
import com.welveto.monitoring.ThemeInfo;
import com.welveto.util.Settings2;

/**
 * A ringtone picked: the sound settings store it as the global "ringtone", the per-app settings
 * for their app; the row shows its title ("Default" for none).
 */
class RingtoneChangeListener implements Preference.OnPreferenceChangeListener {
    private final AbstractPreferenceActivity activity;
    /**
     * Null for the sound-settings screen; onPreferenceChange tests this field to choose global
     * storage.
     */
    private final MonitoringSettingsActivity appSettings;

    RingtoneChangeListener(SoundPreferencesActivity activity) {
        this.activity = activity;
        this.appSettings = null;
    }

    RingtoneChangeListener(MonitoringSettingsActivity activity) {
        this.activity = activity;
        this.appSettings = activity;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String uri = newValue.toString();
        if (appSettings == null) {
            // commit writes synchronously, so the value is stored before the summary is updated.
            Settings2.getPreferences(activity.context).edit().putString("ringtone", uri).commit();
        } else {
            // The stored settings are loaded first, so only the ringtone field changes before they
            // are saved under the same package name.
            ThemeInfo s = Monitor.load(appSettings.packageName, activity.sharedPrefs);
            s.setRingtone(uri);
            Monitor.save(s, appSettings.packageName, activity.sharedPrefs);
        }
        preference.setSummary(getTitle(activity, uri));
        return true;
    }

    static String getTitle(AbstractPreferenceActivity activity, String uri) {
        // An empty URI means the default, so no lookup is made; if getRingtone returns null, the
        // default label is shown as well.
        Ringtone ringtone = uri.equals("") ? null : RingtoneManager.getRingtone(activity.context, Uri.parse(uri));
        return ringtone == null ? activity.context.getString(StringIds.resStrDefault) : ringtone.getTitle(activity.context);
    }
}
