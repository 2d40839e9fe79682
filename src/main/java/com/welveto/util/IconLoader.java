/*
 * Thin static wrappers over the superclass's getIcon and getAvatar; the private constructor keeps
 * the class from being instantiated.
 */
package com.welveto.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.welveto.NotificationItem;

/** Version C's names for the popup's pictures: version Q's {@link com.welveto.utils.IconLoader}. */
public final class IconLoader extends com.welveto.utils.IconLoader {
    private IconLoader() {
    }

    /** Its picture (with colour: the contact photo, the large icon) at level 1, else its small icon. */
    public static Drawable loadIcon(Context context, NotificationItem item, boolean color) {
        // The color flag is passed inverted, so true here arrives as false in getIcon.
        return getIcon(context, item, !color);
    }

    public static BitmapDrawable loadLargeIcon(Context context, NotificationItem item) {
        return getAvatar(context, item);
    }
}
