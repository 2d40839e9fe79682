/*
 * Passes the platform's ACTION_SECURITY_SETTINGS intent to ScreenClickListener, so the tap leaves
 * the app for the system screen.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.provider.Settings;

/** Opens the system's screen lock (security) settings. */
class ScreenLockClickListener extends ScreenClickListener {
    ScreenLockClickListener(LockscreenPreferencesActivity activity) {
        super(activity, new Intent(Settings.ACTION_SECURITY_SETTINGS));
    }
}
