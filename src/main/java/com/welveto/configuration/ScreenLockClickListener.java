/*
 * Uses an implicit intent for the platform's security settings action, so the system resolves the
 * screen rather than one of this app's activities.
 */
package com.welveto.configuration;

import android.content.Intent;
import android.provider.Settings;

import com.welveto.preferences.StartActivityClickListener;

/** Opens the system's screen lock (security) settings. */
class ScreenLockClickListener extends StartActivityClickListener {
    ScreenLockClickListener(LockscreenPreferencesActivity activity) {
        super(activity, new Intent(Settings.ACTION_SECURITY_SETTINGS));
    }
}
