/*
 * Launches the platform's accessibility settings through its implicit action, because an
 * accessibility service can only be switched on by the user from there.
 */
package com.welveto.configuration;

import android.content.Intent;
import android.provider.Settings;

import com.welveto.preferences.StartActivityClickListener;

/** Opens the system's accessibility settings, where the app's service is switched on or off. */
class ServiceEnableClickListener extends StartActivityClickListener {
    ServiceEnableClickListener(SettingsPreferencesActivity activity) {
        super(activity, new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }
}
