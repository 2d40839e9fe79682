/*
 * Loads the package's AppSettings, clears the ringtone URI and saves. It then relabels the
 * ringtone row by hand, because the stored value no longer names a ringtone whose title could be
 * shown.
 */
package com.welveto.preferences;

import android.preference.Preference;

import com.welveto.StringRes;
import com.welveto.model.AppSettings;
import com.welveto.utils.BackupUtils;

/** Sets the app's ringtone back to the global one ("Default (title)"). */
class RingtoneResetClickListener implements Preference.OnPreferenceClickListener {
    private final MonitoringSettingsActivity activity;

    RingtoneResetClickListener(MonitoringSettingsActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        AppSettings settings = BackupUtils.loadSettings(activity.appContext, activity.packageName);
        // Clearing to the empty string is how the row is put back on the global ringtone, and save
        // persists that change.
        settings.setRingtoneUri("");
        settings.save();
        // The label is built from the DEFAULT string plus the global ringtone's title in
        // parentheses; if that ringtone is gone, the parentheses are left empty.
        activity.ringtonePreference.setSummary(activity.appContext.getString(StringRes.DEFAULT) + " ("
                + RingtoneChangeListener.getTitle(activity.appContext, AlphaSettings.getDefaultRingtone(activity.appContext)) + ")");
        return true;
    }
}
