/*
 * Holds one keyguard lock for the whole app. release creates the lock on first use and disables
 * the system keyguard. reset re-enables the keyguard and drops the lock, so the next release
 * builds a fresh one. Both methods are synchronized on the class, so they never interleave.
 */
package com.welveto.lock;

import android.app.KeyguardManager;
import android.content.Context;
import android.util.Log;

/**
 * Keeps the system keyguard out of the way once the user has unlocked the app's own lockscreen,
 * until it is reset.
 */
public final class LockController {
    /**
     * Null until the first release and again after reset; it is the only record here that the
     * keyguard is disabled.
     */
    private static KeyguardManager.KeyguardLock keyguardLock = null;

    private LockController() {
    }

    public static synchronized void release(Context context) {
        Log.d("Welveto", "[LockController] release()");
        if (keyguardLock == null) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            keyguardLock = keyguardManager.newKeyguardLock("Welveto");
        }
        keyguardLock.disableKeyguard();
    }

    /** Gives the system keyguard back. */
    public static synchronized void reset() {
        Log.d("Welveto", "[LockController] reset()");
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
    }
}
