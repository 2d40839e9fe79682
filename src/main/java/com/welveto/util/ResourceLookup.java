/*
 * Three thin wrappers over Resources.getIdentifier, each fixing the resource type and searching
 * this app's own package. A name with no match yields 0, which callers must check before using the
 * id.
 */
package com.welveto.util;

import android.content.Context;

/**
 * Resources looked up by their name (names built at run time from settings); 0 when there is none.
 */
public final class ResourceLookup {
    private ResourceLookup() {
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
