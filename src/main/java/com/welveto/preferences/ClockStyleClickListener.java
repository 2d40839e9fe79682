/*
 * Click on the clock style row; ScreenClickListener starts the clock style gallery.
 */
package com.welveto.preferences;

import android.content.Intent;

/** Opens the clock style gallery. */
class ClockStyleClickListener extends ScreenClickListener {
    ClockStyleClickListener(LockyAppearancePreferencesActivity activity) {
        super(activity, new Intent(activity, LockyClockStyleSelectorActivity.class));
    }
}
