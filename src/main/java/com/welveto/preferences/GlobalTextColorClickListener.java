/*
 * Colour picker for the text colour key, with the same default that AppPrefs.getCustomTextColor
 * uses.
 */
package com.welveto.preferences;

/** Picks the coloured banners' text colour, stored as "notification_textcolor". */
class GlobalTextColorClickListener extends GlobalCustomColorCodeClickListener {
    GlobalTextColorClickListener(NotificationPreferencesActivity activity) {
        super(activity, "notification_textcolor", 0xffffffff);
    }
}
