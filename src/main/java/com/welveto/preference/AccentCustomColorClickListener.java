/*
 * Backs a colour row with an int kept under "notification_customcolorcode" in the Settings2
 * preferences. The base dialog reads it to preselect an entry and writes the picked one back with
 * commit.
 */
package com.welveto.preference;

import com.welveto.util.Settings2;

/** Picks the accent banners' custom colour, stored as "notification_customcolorcode". */
class AccentCustomColorClickListener extends ColorPickListener {
    private final NotificationPreferencesActivity activity;

    AccentCustomColorClickListener(NotificationPreferencesActivity activity) {
        super(activity);
        this.activity = activity;
    }

    protected int getColor() {
        // The given default is returned until a colour has been picked once.
        return Settings2.getPreferences(activity.context).getInt("notification_customcolorcode", 0xff33b5e5);
    }

    protected void setColor(int color) {
        Settings2.getPreferences(activity.context).edit().putInt("notification_customcolorcode", color).commit();
    }
}
