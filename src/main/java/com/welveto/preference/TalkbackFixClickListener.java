/*
 * Starts TalkbackFixPreferencesActivity with the boolean extra "disclaimer" set to true and
 * reports the click as handled.
 */
package com.welveto.preference;

import android.content.Intent;
import android.preference.Preference;

/** Opens the TalkBack fix settings, which first show their disclaimer. */
class TalkbackFixClickListener implements Preference.OnPreferenceClickListener {
    private final SettingsPreferencesActivity activity;

    TalkbackFixClickListener(SettingsPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(activity, TalkbackFixPreferencesActivity.class).putExtra("disclaimer", true));
        return true;
    }
}
