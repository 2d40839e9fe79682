/*
 * Follows the same pattern as the custom colour row, but for the text colour: an int under
 * "notification_textcolor" is read to preselect the dialog entry and committed once a colour is
 * picked.
 */
package com.welveto.preference;

import com.welveto.util.Settings2;

/** Picks the accent banners' text colour, stored as "notification_textcolor". */
class AccentTextColorClickListener extends ColorPickListener {
    private final NotificationPreferencesActivity activity;

    AccentTextColorClickListener(NotificationPreferencesActivity activity) {
        super(activity);
        this.activity = activity;
    }

    protected int getColor() {
        // The default applies until a pick is stored.
        return Settings2.getPreferences(activity.context).getInt("notification_textcolor", 0xffffffff);
    }

    protected void setColor(int color) {
        Settings2.getPreferences(activity.context).edit().putInt("notification_textcolor", color).commit();
    }
}
