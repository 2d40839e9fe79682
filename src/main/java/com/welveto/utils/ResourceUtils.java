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
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /** An image (drawable) of that name. */
    public static int getResourceId(Context context, String name) {
        return ResourceLookup.getDrawableId(context, name);
    }

    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }
}
