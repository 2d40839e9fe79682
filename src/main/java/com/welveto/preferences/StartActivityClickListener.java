/*
 * Keeps the activity and one fixed intent from construction and starts that same intent on every
 * click. Returning true reports the click as handled, so the preference's own intent and tree
 * handling are skipped.
 */
package com.welveto.preferences;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;

/** A row that opens a screen or a link: its click starts the given intent. */
public class StartActivityClickListener implements Preference.OnPreferenceClickListener {
    private final Activity activity;
    private final Intent intent;

    public StartActivityClickListener(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(intent);
        return true;
    }
}
