/*
 * Click on the lockscreen row that starts the lockscreen settings.
 */
package com.welveto.preferences;

import android.content.Intent;

/** Opens the lockscreen settings. */
class LockscreenClickListener extends StartActivityClickListener {
    LockscreenClickListener(SettingsPreferencesActivity activity) {
        super(activity, new Intent(activity, LockscreenPreferencesActivity.class));
    }
}
