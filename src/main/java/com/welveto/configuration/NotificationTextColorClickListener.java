/*
 * Adds nothing to CustomColorClickListener except its arguments: the key and 0xffffffff, which is
 * opaque white as an Android ARGB int.
 */
package com.welveto.configuration;

/** Picks the accent banners' text colour, stored as "notification_textcolor". */
class NotificationTextColorClickListener extends CustomColorClickListener {
    NotificationTextColorClickListener(NotificationPreferencesActivity activity) {
        super(activity, "notification_textcolor", 0xffffffff);
    }
}
