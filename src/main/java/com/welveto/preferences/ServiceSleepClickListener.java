/*
 * An explicit intent for SleepPreferencesActivity, built once at construction and started on each
 * tap.
 */
package com.welveto.preferences;

import android.content.Intent;

/** Opens the sleep hours. */
class ServiceSleepClickListener extends StartActivityClickListener {
    ServiceSleepClickListener(AdvancedPreferencesActivity activity) {
        super(activity, new Intent(activity, SleepPreferencesActivity.class));
    }
}
