/*
 * Each tap runs BackupUtils.resetSettings with the activity and then confirms with a short toast.
 */
package com.welveto.preferences;

import android.preference.Preference;
import android.widget.Toast;

import com.welveto.StringIds;
import com.welveto.utils.BackupUtils;

/** Clears every setting; the backup stays. */
class ResetActionClickListener implements Preference.OnPreferenceClickListener {
    private final BackupPreferencesActivity activity;

    ResetActionClickListener(BackupPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        BackupUtils.resetSettings(activity);
        Toast.makeText(activity, StringIds.reset_done, Toast.LENGTH_SHORT).show();
        // Returning true consumes the click, so the preference runs no default handling after the
        // reset.
        return true;
    }
}
