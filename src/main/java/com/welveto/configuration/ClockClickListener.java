/*
 * Configures LockscreenChoiceListener for the lockscreen_clock key, using the clock values and
 * names from ThemeDefaults.
 */
package com.welveto.configuration;

import com.welveto.ThemeDefaults;
import com.welveto.preference.LockscreenChoiceListener;

/** Picks the lockscreen clock. */
class ClockClickListener extends LockscreenChoiceListener {
    ClockClickListener(LockscreenPreferencesActivity activity) {
        super(activity, "lockscreen_clock", ThemeDefaults.lockscreenClocks, ThemeDefaults.lockscreenClockNames, "nexus");
    }
}
