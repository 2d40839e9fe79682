/*
 * Click on the appearance row; the base class starts the appearance preferences screen.
 */
package com.welveto.preferences;

import android.content.Intent;

/** Opens the appearance settings. */
class AppearanceClickListener extends StartActivityClickListener {
    AppearanceClickListener(SettingsPreferencesActivity activity) {
        super(activity, new Intent(activity, LockyAppearancePreferencesActivity.class));
    }
}
