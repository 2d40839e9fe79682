/*
 * Binds the colour picker to one app's custom colour code. It reads the code from the held
 * settings and, through the base class, writes it to both the stored and the held copies.
 */
package com.welveto.preferences;

import com.welveto.model.AppSettings;

/** Picks the app's custom banner colour. */
class CustomColorCodeClickListener extends AppColorPickListener {

    CustomColorCodeClickListener(MonitoringSettingsActivity activity, AppSettings settings) {
        super(activity, settings);
    }

    protected int getColor() {
        return settings.getCustomColorCode();
    }

    void setColor(AppSettings settings, int color) {
        settings.setCustomColorCode(color);
    }
}
