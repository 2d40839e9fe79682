/*
 * Configures LockscreenChoiceListener with the theme key and the value and name lists from
 * ThemeDefaults, plus a final string passed as given.
 */
package com.welveto.preferences;

import com.welveto.ThemeDefaults;
import com.welveto.preference.LockscreenChoiceListener;

/** Picks the lockscreen theme. */
class ThemeClickListener extends LockscreenChoiceListener {
    ThemeClickListener(LockscreenPreferencesActivity activity) {
        super(activity, "lockscreen_theme", ThemeDefaults.lockscreenThemes, ThemeDefaults.lockscreenThemeNames, "nexus");
    }
}
