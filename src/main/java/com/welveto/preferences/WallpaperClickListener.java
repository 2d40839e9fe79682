/*
 * Delegates the whole tap to LockscreenPreferencesActivity.pickWallpaperImage with the stored
 * activity and returns true, so no default click handling follows.
 */
package com.welveto.preferences;

import android.preference.Preference;

/** Picks an image for the lockscreen wallpaper; the screen then has it cropped. */
class WallpaperClickListener implements Preference.OnPreferenceClickListener {
    private final LockscreenPreferencesActivity activity;

    WallpaperClickListener(LockscreenPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        LockscreenPreferencesActivity.pickWallpaperImage(activity);
        return true;
    }
}
