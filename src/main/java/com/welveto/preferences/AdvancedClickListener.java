/*
 * Hands StartActivityClickListener an explicit intent for AdvancedPreferencesActivity, built once
 * when the listener is created.
 */
package com.welveto.preferences;

import android.content.Intent;

/** Opens the advanced settings. */
class AdvancedClickListener extends StartActivityClickListener {
    AdvancedClickListener(SettingsPreferencesActivity activity) {
        super(activity, new Intent(activity, AdvancedPreferencesActivity.class));
    }
}
