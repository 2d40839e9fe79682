/*
 * Configures the generic lockscreen picker for the clock: it uses key "lockscreen_clock", the
 * clock value and name arrays, and "nexus" when nothing is stored.
 */
package com.welveto.preference;

import com.welveto.ThemeDefaults;

/** Picks the lockscreen clock. */
class ClockClickListener extends LockscreenChoiceListener {

    ClockClickListener(LockscreenPreferencesActivity activity) {
        super(activity, "lockscreen_clock", ThemeDefaults.lockscreenClocks, ThemeDefaults.lockscreenClockNames, "nexus");
    }
}
