package com.welveto.preferences;

import android.content.Intent;

/** Opens the TalkBack fix settings, which first show their disclaimer. */
class ScreenOnOffListener extends StartActivityClickListener {
    ScreenOnOffListener(AdvancedPreferencesActivity activity) {
        super(activity, new Intent(activity, TalkbackFixPreferencesActivity.class).putExtra("disclaimer", true));
    }
}
