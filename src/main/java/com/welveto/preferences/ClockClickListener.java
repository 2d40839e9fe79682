package com.welveto.preferences;

import com.welveto.ThemeDefaults;

/** Picks the lockscreen clock. */
class ClockClickListener extends LockscreenStyleClickListener {
    ClockClickListener(LockscreenPreferencesActivity activity) {
        super(activity, "lockscreen_clock", ThemeDefaults.lockscreenClocks, ThemeDefaults.lockscreenClockNames,
                AppPrefs.getClockValue(activity));
    }
}
