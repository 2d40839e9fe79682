/*
 * Click handler that starts ClockStyleSelectorActivity.
 */
package com.welveto.configuration;

import android.content.Intent;

import com.welveto.preferences.StartActivityClickListener;

/** Opens the clock style gallery. */
class ClockStyleClickListener extends StartActivityClickListener {
    ClockStyleClickListener(LockyAppearancePreferencesActivity activity) {
        super(activity, new Intent(activity, ClockStyleSelectorActivity.class));
    }
}
