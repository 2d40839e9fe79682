/*
 * Click handler that starts AdvancedPreferencesActivity from the settings screen.
 */
package com.welveto.configuration;

import android.content.Intent;

import com.welveto.preferences.StartActivityClickListener;

/** Opens the advanced settings. */
class AdvancedClickListener extends StartActivityClickListener {
    AdvancedClickListener(SettingsPreferencesActivity activity) {
        super(activity, new Intent(activity, AdvancedPreferencesActivity.class));
    }
}
