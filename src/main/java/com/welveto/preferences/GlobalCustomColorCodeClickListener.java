/*
 * Colour picker bound to one integer key in the app preferences. getColor reads the key, falling
 * back to the given default until it is set, and setColor writes it with commit. The one-argument
 * constructor binds the accent key with the same default as AppPrefs.getCustomAccentColor.
 */
package com.welveto.preferences;

import com.welveto.preference.ColorPickListener;
import com.welveto.utils.AppUtils;

/** Picks the coloured banners' custom colour, stored as "notification_customcolorcode". */
public class GlobalCustomColorCodeClickListener extends ColorPickListener {
    private final android.app.Activity activity;
    private final String key;
    private final int defaultColor;

    protected GlobalCustomColorCodeClickListener(android.app.Activity activity) {
        this(activity, "notification_customcolorcode", 0xff33b5e5);
    }

    protected GlobalCustomColorCodeClickListener(android.app.Activity activity, String key, int defaultColor) {
        super(activity);
        this.activity = activity;
        this.key = key;
        this.defaultColor = defaultColor;
    }

    protected int getColor() {
        return AppUtils.getPreferences(activity).getInt(key, defaultColor);
    }

    protected void setColor(int color) {
        AppUtils.getPreferences(activity).edit().putInt(key, color).commit();
    }
}
