/*
 * Opens SoundPreferencesActivity from the main settings through an explicit intent given to the
 * shared start-activity listener.
 */
package com.welveto.configuration;

import android.content.Intent;

import com.welveto.preferences.StartActivityClickListener;

/** Opens the sound and vibration settings. */
class SoundClickListener extends StartActivityClickListener {
    SoundClickListener(SettingsPreferencesActivity activity) {
        super(activity, new Intent(activity, SoundPreferencesActivity.class));
    }
}
