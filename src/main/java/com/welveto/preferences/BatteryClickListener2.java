package com.welveto.preferences;

/** Opens the lockscreen's status icons. */
class BatteryClickListener2 extends BatteryClickListener {
    BatteryClickListener2(LockscreenPreferencesActivity activity) {
        super(activity);
    }
}
