/*
 * apply parses the list row's string value as an int for setSoundNotification, so every entry
 * value must be numeric or parseInt throws.
 */
package com.welveto.preferences;

import com.welveto.model.AppSettings;

/** Stores the app's sound choice (-1 follows the global setting). */
class SoundNotificationChangeListener extends AppSettingsChangeListener {

    SoundNotificationChangeListener(MonitoringSettingsActivity activity) {
        super(activity);
    }

    void apply(AppSettings settings, Object newValue) {
        settings.setSoundNotification(Integer.parseInt(newValue.toString()));
    }
}
