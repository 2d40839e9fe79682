/*
 * Opens SleepPreferencesActivity from the advanced settings through an explicit intent handed to
 * the shared start-activity listener.
 */
package com.welveto.configuration;

import android.content.Intent;

import com.welveto.preferences.StartActivityClickListener;

/** Opens the sleep hours. */
class ServiceSleepClickListener extends StartActivityClickListener {
    ServiceSleepClickListener(AdvancedPreferencesActivity activity) {
        super(activity, new Intent(activity, SleepPreferencesActivity.class));
    }
}
