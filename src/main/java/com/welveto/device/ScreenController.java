/*
 * Holds one process-wide wake lock, created lazily by start and shared through a static field.
 * applySetting holds it for a number of seconds, and stop releases it early.
 */
package com.welveto.device;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen on while the popup or version Q's lockscreen shows over the keyguard: for the
 * number of seconds the screen setting says (lockscreen_timeout2), until the screen pauses.
 */
public class ScreenController {
    private static PowerManager.WakeLock wakeLock = null;

    protected ScreenController() {
    }

    public static void start(Context context) {
        if (wakeLock == null) {
            wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "Welveto:popup");
            // The lock is not reference counted, so acquires don't stack. One release frees it,
            // and a later timed acquire restarts the countdown.
            wakeLock.setReferenceCounted(false);
        }
    }

    public static void applySetting(Context context, String seconds) {
        start(context);
        // seconds is a decimal string; for example, "10" holds the screen for 10 000 ms. The
        // multiply is done in long, so large values don't overflow an int.
        wakeLock.acquire(Integer.parseInt(seconds) * 1000L);
    }

    public static void stop(Context context) {
        // Releases only a lock that exists and is still held, so a lock that timed out, or one
        // never created, is left alone.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
