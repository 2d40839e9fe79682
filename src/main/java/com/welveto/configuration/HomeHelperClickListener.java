/*
 * Click handler that starts HomeHelperPreferencesActivity.
 */
package com.welveto.configuration;

import android.content.Intent;

import com.welveto.preferences.StartActivityClickListener;

/** Opens the home helper settings. */
class HomeHelperClickListener extends StartActivityClickListener {
    HomeHelperClickListener(LockscreenPreferencesActivity activity) {
        super(activity, new Intent(activity, HomeHelperPreferencesActivity.class));
    }
}
