/*
 * Guards a row with a one-time notice. The boolean under flagKey in the Settings2 preferences
 * starts false, so the first tap shows the text under the row's title and sets the flag; later
 * taps show nothing.
 */
package com.welveto.preference;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.Preference;

import com.welveto.util.Settings2;

/** Shows a disclaimer the first time its row is tapped; the flag key remembers it was shown. */
public class DisclaimerClickListener implements Preference.OnPreferenceClickListener {
    private final String flagKey;
    private final Activity activity;
    private final String text;

    public DisclaimerClickListener(String flagKey, Activity activity, String text) {
        this.flagKey = flagKey;
        this.activity = activity;
        this.text = text;
    }

    public boolean onPreferenceClick(Preference preference) {
        if (!Settings2.getPreferences(activity).getBoolean(flagKey, false)) {
            new AlertDialog.Builder(activity)
                    .setTitle(preference.getTitle())
                    .setMessage(text)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            // The flag is committed right after show, not when OK is pressed, so closing the
            // dialog any other way still counts as seen.
            Settings2.getPreferences(activity).edit().putBoolean(flagKey, true).commit();
        }
        // The tap still goes on to switch the row.
        return false;
    }
}
