/*
 * Gives popup names to AppSettings getters, one call each. The theme is the notification theme,
 * and the alternative theme is the alert theme. The colour mode is the custom colour switch, and
 * the custom accent and text colours are the stored colour codes.
 */
package com.welveto.model;

import android.content.Context;

/**
 * How an app's notifications look in the popup, under the popup's names for the app's settings:
 * its theme, its alert theme (the alternative theme of the banner and alert style), its accent and
 * its custom colours (colour mode 1: the custom colours are on).
 */
public class Appearance extends AppSettings {
    public Appearance(Context context, String packageName) {
        super(context, packageName);
    }

    public String getTheme() {
        return getNotificationTheme();
    }

    public String getAltTheme() {
        return getAlertTheme();
    }

    public String getAccentName() {
        return getAccent();
    }

    public int getColorMode() {
        return getCustomColor();
    }

    public int getCustomAccentColor() {
        return getCustomColorCode();
    }

    public int getCustomTextColor() {
        return getTextColor();
    }
}
