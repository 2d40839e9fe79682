/*
 * Click handler that starts LockscreenPreferencesActivity.
 */
package com.welveto.configuration;

import android.content.Intent;

import com.welveto.preferences.StartActivityClickListener;

/** Opens the lockscreen settings. */
class LockscreenClickListener extends StartActivityClickListener {
    LockscreenClickListener(SettingsPreferencesActivity activity) {
        super(activity, new Intent(activity, LockscreenPreferencesActivity.class));
    }
}
