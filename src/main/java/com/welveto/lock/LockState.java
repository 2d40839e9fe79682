/*
 * Keeps at most one wake lock that brightens the screen and turns it on when taken. hold takes it
 * only if none is held, and clear releases and forgets it, so repeated calls in either order are
 * harmless.
 */
package com.welveto.lock;

import android.content.Context;
import android.os.PowerManager;

/**
 * The wake lock that keeps the screen on while the device is unlocked through {@link Unlock}.
 */
public final class LockState {
    private static PowerManager.WakeLock wakeLock = null;

    private LockState() {
    }

    static synchronized void hold(Context context) {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "Welveto:unlock");
            // Not reference counted, so the single release in clear frees it fully.
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();
        }
    }

    public static synchronized void clear() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
