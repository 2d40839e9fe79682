/*
 * Loads a reminder's pictures for the popup from its underlying notification through
 * NotificationImages: a main icon and the icon of the posting app.
 */
package com.welveto.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.welveto.model.Reminder;
import com.welveto.util.NotificationImages;

/**
 * The popup's pictures of a notification, as the main version loads them.
 */
public class IconLoader {
    protected IconLoader() {
    }

    /** Its picture (contact photo unless disabled, large icon) at level 1, else its small icon at level 0. */
    public static Drawable getIcon(Context context, Reminder reminder, boolean disableIcon) {
        // The flag is inverted before it is passed on, so disableIcon true tells
        // NotificationImages not to use the contact photo.
        return NotificationImages.loadIcon(context, reminder.getNotification(), !disableIcon);
    }

    /** The icon of its app, or null. */
    public static BitmapDrawable getAvatar(Context context, Reminder reminder) {
        return NotificationImages.loadAppIcon(context, reminder.getNotification());
    }
}
