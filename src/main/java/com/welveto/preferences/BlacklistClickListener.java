/*
 * Click in the advanced settings that starts the blacklist screen.
 */
package com.welveto.preferences;

import android.content.Intent;

/** Opens the blacklist of apps. */
class BlacklistClickListener extends StartActivityClickListener {
    BlacklistClickListener(AdvancedPreferencesActivity activity) {
        super(activity, new Intent(activity, BlackListActivity.class));
    }
}
