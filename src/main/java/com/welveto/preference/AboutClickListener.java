/*
 * Handles a tap on the about row by opening a dialog with the app name as title and the about text
 * as message; passing null as the OK listener means OK just closes it.
 */
package com.welveto.preference;

import android.app.AlertDialog;
import android.preference.Preference;

import com.welveto.StringIds;

/** Shows the about dialog. */
class AboutClickListener implements Preference.OnPreferenceClickListener {
    private final SettingsPreferencesActivity activity;

    AboutClickListener(SettingsPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        new AlertDialog.Builder(activity)
                .setTitle(StringIds.app_name)
                .setMessage(StringIds.about_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        // Returning true marks the click as handled.
        return true;
    }
}
