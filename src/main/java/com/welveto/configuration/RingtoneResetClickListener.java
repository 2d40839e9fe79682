/*
 * Writes an empty ringtone URI into the app's settings and saves it. It then labels the activity's
 * ringtone row with the default-choice text followed by the global ringtone's title in
 * parentheses.
 */
package com.welveto.configuration;

import android.preference.Preference;

import com.welveto.PopupSettings;
import com.welveto.SettingsUtil;
import com.welveto.StringIds;
import com.welveto.util.SettingsLookup;

/** Sets the app's ringtone back to the global one ("Default (title)"). */
class RingtoneResetClickListener implements Preference.OnPreferenceClickListener {
    private final MonitoringSettingsActivity activity;

    RingtoneResetClickListener(MonitoringSettingsActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        PopupSettings settings = SettingsLookup.getSettings(activity.context, activity.packageName);
        settings.setRingtoneUri("");
        settings.save();
        // The text goes on activity.ringtonePref, not on the reset row that was tapped. The title
        // is looked up from the global ringtone setting, read fresh on each tap.
        activity.ringtonePref.setSummary(activity.context.getString(StringIds.default_choice) + " ("
                + com.welveto.preferences.RingtoneChangeListener.getTitle(activity.context,
                        SettingsUtil.getRingtone(activity.context)) + ")");
        return true;
    }
}
