/*
 * Click handler that starts BlackListActivity.
 */
package com.welveto.configuration;

import android.content.Intent;

import com.welveto.preferences.StartActivityClickListener;

/** Opens the blacklist of apps. */
class BlacklistClickListener extends StartActivityClickListener {
    BlacklistClickListener(AdvancedPreferencesActivity activity) {
        super(activity, new Intent(activity, BlackListActivity.class));
    }
}
