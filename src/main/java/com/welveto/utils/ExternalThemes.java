/*
 * Treats an installed theme app as a source of resources. isInstalled checks the package,
 * getContext opens a context for it, and getDrawable looks up a drawable in that context by the
 * theme's package name and a resource name.
 */
package com.welveto.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.welveto.util.ThemeUtils;

/**
 * Theme apps: a theme named by its package, whose resources are read by name.
 */
public final class ExternalThemes {
    private ExternalThemes() {
    }

    public static boolean isInstalled(Context context, String theme) {
        return ThemeUtils.isThemePackage(context, theme);
    }

    /** The theme app's context, or null when it cannot be had. */
    public static Context getContext(Context context, String theme) {
        try {
            return context.createPackageContext(theme, Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The theme's drawable of that name, or null when it has none. */
    public static Drawable getDrawable(Context themeContext, String theme, String name) {
        // The fully qualified name carries the package and type, so the other two arguments are
        // null. Theme "a.b" with name "bg" queries "a.b:drawable/bg", and an id of 0 means not
        // found.
        int id = themeContext.getResources().getIdentifier(theme + ":drawable/" + name, null, null);
        return id == 0 ? null : themeContext.getResources().getDrawable(id);
    }
}
