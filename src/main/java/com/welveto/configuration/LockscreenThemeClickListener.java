/*
 * Hands the shared choice listener the key "lockscreen_theme", the theme values and names kept in
 * ThemeDefaults, and "nexus". The superclass does all the work.
 */
package com.welveto.configuration;

import com.welveto.ThemeDefaults;
import com.welveto.preference.LockscreenChoiceListener;

/** Picks the lockscreen theme. */
class LockscreenThemeClickListener extends LockscreenChoiceListener {
    LockscreenThemeClickListener(LockscreenPreferencesActivity activity) {
        super(activity, "lockscreen_theme", ThemeDefaults.lockscreenThemes, ThemeDefaults.lockscreenThemeNames, "nexus");
    }
}
