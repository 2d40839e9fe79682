/*
 * Click handler that starts LockyAppearancePreferencesActivity.
 */
package com.welveto.configuration;

import android.content.Intent;

import com.welveto.preferences.StartActivityClickListener;

/** Opens the appearance settings. */
class AppearanceClickListener extends StartActivityClickListener {
    AppearanceClickListener(SettingsPreferencesActivity activity) {
        super(activity, new Intent(activity, LockyAppearancePreferencesActivity.class));
    }
}
