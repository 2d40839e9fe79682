/*
 * Looks up resource ids by name at run time in this app's own package. Strings and colors go
 * through Resources.getIdentifier, drawables through ResourceLookup. getDrawableId and
 * getResourceId give the same result, because one delegates to the other.
 */
package com.welveto.utils;

import android.content.Context;

import com.welveto.util.ResourceLookup;

/**
 * Resources looked up by a name built at run time; 0 when there is none.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static int getStringId(Context context, String name) {
        // getIdentifier returns 0 when no string of that name exists, so callers must test for 0
        // before using the id.
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /** An image (drawable) of that name. */
    public static int getResourceId(Context context, String name) {
        return ResourceLookup.getDrawableId(context, name);
    }

    /** The same, under the name the popup and the lockscreen call (util.ResourceLookup's). */
    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, name);
    }

    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }
}
