/*
 * Static API-level checks that let callers branch on platform features; both compare
 * Build.VERSION.SDK_INT against one fixed release.
 */
package com.tallatix.system;

import android.os.Build;

public class SystemCheck {

    public static boolean supportsTint() {
        // True on Lollipop (API 21) and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** From Marshmallow on, drawing over apps and writing settings are granted in system settings. */
    public static boolean requiresSpecialPermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
