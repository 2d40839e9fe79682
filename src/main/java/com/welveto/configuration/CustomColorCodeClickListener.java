/*
 * Binds the shared colour picker to the app's custom colour code. getColor reads the code from the
 * held settings, and setColor writes it into whatever settings object it is given.
 */
package com.welveto.configuration;

import com.welveto.PopupSettings;

/** Picks the app's custom banner colour. */
class CustomColorCodeClickListener extends PopupColorClickListener {
    CustomColorCodeClickListener(MonitoringSettingsActivity activity, PopupSettings settings) {
        super(activity, settings);
    }

    protected int getColor() {
        return settings.getCustomColorCode();
    }

    void setColor(PopupSettings settings, int color) {
        settings.setCustomColorCode(color);
    }
}
