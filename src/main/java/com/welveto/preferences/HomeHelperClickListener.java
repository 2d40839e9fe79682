/*
 * Starts the home helper settings. The screen is named by a string, so renaming that class also
 * means changing this string.
 */
package com.welveto.preferences;

import android.content.Intent;

/** Opens the home helper settings. */
class HomeHelperClickListener extends ScreenClickListener {
    HomeHelperClickListener(LockscreenPreferencesActivity activity) {
        super(activity, new Intent().setClassName(activity, "com.welveto.preferences.HomeHelperPreferencesActivity"));
    }
}
