/*
 * Hands the tap to the activity's pickWallpaper and returns true, so the row's own click handling
 * does not run. The picking and cropping live in the activity.
 */
package com.welveto.configuration;

import android.preference.Preference;

/** Picks an image for the lockscreen wallpaper; the screen then has it cropped. */
class WallpaperClickListener implements Preference.OnPreferenceClickListener {
    private final LockscreenPreferencesActivity activity;

    WallpaperClickListener(LockscreenPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        activity.pickWallpaper();
        return true;
    }
}
