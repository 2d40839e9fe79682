/*
 * Click handler that starts LockscreenIconsPreferencesActivity.
 */
package com.welveto.configuration;

import android.content.Intent;

import com.welveto.preferences.StartActivityClickListener;

/** Opens the lockscreen's status icons (signal, battery, wifi). */
class BatteryClickListener extends StartActivityClickListener {
    BatteryClickListener(LockscreenPreferencesActivity activity) {
        super(activity, new Intent(activity, LockscreenIconsPreferencesActivity.class));
    }
}
