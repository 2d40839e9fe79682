/*
 * Builds an explicit intent to the fix screen that carries a boolean extra named disclaimer, set
 * to true, and hands it to StartActivityClickListener.
 */
package com.welveto.preferences;

import android.content.Intent;

/** Opens the TalkBack fix settings, which first show their disclaimer. */
class TalkbackFixClickListener extends StartActivityClickListener {
    TalkbackFixClickListener(AdvancedPreferencesActivity activity) {
        super(activity, new Intent(activity, TalkbackFixPreferencesActivity.class).putExtra("disclaimer", true));
    }
}
