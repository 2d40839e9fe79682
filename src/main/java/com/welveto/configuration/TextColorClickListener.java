/*
 * Maps the colour picker onto the text colour field. getColor reads the held settings, and
 * setColor writes to whichever settings object PopupColorClickListener passes, reloaded or held.
 */
package com.welveto.configuration;

import com.welveto.PopupSettings;

/** Picks the app's banner text colour. */
class TextColorClickListener extends PopupColorClickListener {
    TextColorClickListener(MonitoringSettingsActivity activity, PopupSettings settings) {
        super(activity, settings);
    }

    protected int getColor() {
        return settings.getTextColor();
    }

    void setColor(PopupSettings settings, int color) {
        settings.setTextColor(color);
    }
}
