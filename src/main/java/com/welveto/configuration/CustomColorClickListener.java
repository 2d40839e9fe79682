/*
 * Exposes both superclass constructors: one uses the superclass's own key and colour, the other
 * takes a caller's key and default colour.
 */
package com.welveto.configuration;

import com.welveto.preferences.GlobalCustomColorCodeClickListener;

/** Picks the accent banners' custom colour, stored as "notification_customcolorcode" (version Q's listener). */
class CustomColorClickListener extends GlobalCustomColorCodeClickListener {
    CustomColorClickListener(NotificationPreferencesActivity activity) {
        super(activity);
    }

    CustomColorClickListener(NotificationPreferencesActivity activity, String key, int defaultColor) {
        super(activity, key, defaultColor);
    }
}
