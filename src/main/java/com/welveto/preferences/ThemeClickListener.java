package com.welveto.preferences;

import com.welveto.ThemeDefaults;

/** Picks the lockscreen theme. */
class ThemeClickListener extends LockscreenStyleClickListener {
    ThemeClickListener(LockscreenPreferencesActivity activity) {
        super(activity, "lockscreen_theme", ThemeDefaults.lockscreenThemes, ThemeDefaults.lockscreenThemeNames,
                AppPrefs.getThemeValue(activity));
    }
}
