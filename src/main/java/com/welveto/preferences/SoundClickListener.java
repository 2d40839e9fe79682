/*
 * An explicit intent for SoundPreferencesActivity, fixed at construction and started on every tap
 * by StartActivityClickListener.
 */
package com.welveto.preferences;

import android.content.Intent;

/** Opens the sound and vibration settings. */
class SoundClickListener extends StartActivityClickListener {
    SoundClickListener(SettingsPreferencesActivity activity) {
        super(activity, new Intent(activity, SoundPreferencesActivity.class));
    }
}
