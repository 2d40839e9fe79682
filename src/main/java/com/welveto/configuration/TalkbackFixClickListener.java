/*
 * Opens TalkbackFixPreferencesActivity with the boolean extra "disclaimer" set to true on the
 * intent, so the launched screen receives it.
 */
package com.welveto.configuration;

import android.content.Intent;

import com.welveto.preferences.StartActivityClickListener;

/** Opens the TalkBack fix settings, which first show their disclaimer. */
class TalkbackFixClickListener extends StartActivityClickListener {
    TalkbackFixClickListener(AdvancedPreferencesActivity activity) {
        super(activity, new Intent(activity, TalkbackFixPreferencesActivity.class).putExtra("disclaimer", true));
    }
}
