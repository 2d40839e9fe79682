/*
 * Provides static aliases over ScreenController's single shared lock. acquire only creates the
 * lock without holding it, acquireFor holds it for the given seconds, and release lets it go.
 */
package com.welveto.device;

import android.content.Context;

/** Version C's names for the popup's screen hold: version Q's {@link ScreenController}. */
public final class ScreenWakeHelper extends ScreenController {
    private ScreenWakeHelper() {
    }

    public static void acquire(Context context) {
        start(context);
    }

    /** Keeps the screen on for the given number of seconds. */
    public static void acquireFor(Context context, String seconds) {
        applySetting(context, seconds);
    }

    public static void release(Context context) {
        stop(context);
    }
}
