/*
 * Supplies AppColorPickListener's two hooks: getColor reads the current text colour from the
 * settings, and setColor writes the picked colour back.
 */
package com.welveto.preferences;

import com.welveto.model.AppSettings;

/** Picks the app's banner text colour. */
class TextColorClickListener extends AppColorPickListener {

    TextColorClickListener(MonitoringSettingsActivity activity, AppSettings settings) {
        super(activity, settings);
    }

    protected int getColor() {
        return settings.getTextColor();
    }

    void setColor(AppSettings settings, int color) {
        settings.setTextColor(color);
    }
}
