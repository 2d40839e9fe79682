/*
 * Builds and shows a dialog with the what's-new title and text resources and a single OK button;
 * its null listener just dismisses the dialog, and the click always counts as handled.
 */
package com.welveto.preference;

import android.app.AlertDialog;
import android.preference.Preference;

import com.welveto.StringIds;

/** Shows what is new in this version. */
class WhatsNewClickListener implements Preference.OnPreferenceClickListener {
    private final SettingsPreferencesActivity activity;

    WhatsNewClickListener(SettingsPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        new AlertDialog.Builder(activity)
                .setTitle(StringIds.whats_new_title)
                .setMessage(StringIds.whats_new_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
