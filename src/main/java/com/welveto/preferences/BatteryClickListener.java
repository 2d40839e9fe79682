/*
 * Click on the icons row; ScreenClickListener starts the lockscreen icons screen.
 */
package com.welveto.preferences;

import android.content.Intent;

/** Opens the lockscreen's status icons (battery, signal, wifi …). */
class BatteryClickListener extends ScreenClickListener {
    BatteryClickListener(LockscreenPreferencesActivity activity) {
        super(activity, new Intent(activity, LockscreenIconsPreferencesActivity.class));
    }
}
