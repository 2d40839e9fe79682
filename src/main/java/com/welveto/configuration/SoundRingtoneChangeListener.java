/*
 * Adds nothing to the same-named superclass except a constructor that takes the sound settings
 * activity.
 */
package com.welveto.configuration;

/**
 * Stores the picked ringtone where the main version reads it ("ringtone") and shows its title
 * (version Q's listener).
 */
class SoundRingtoneChangeListener extends com.welveto.preferences.SoundRingtoneChangeListener {
    SoundRingtoneChangeListener(SoundPreferencesActivity activity) {
        super(activity);
    }
}
