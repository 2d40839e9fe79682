/*
 * Provides static wrappers over KeyguardHelper. isLocked asks the system keyguard, and reset
 * restores any keyguard this app lifted; it does nothing when none was lifted.
 */
package com.welveto.device;

import android.content.Context;

import com.welveto.lock.KeyguardHelper;

/**
 * The keyguard as the popup finds and leaves it (the main version's keyguard handling).
 */
public final class DeviceState {
    private DeviceState() {
    }

    public static boolean isLocked(Context context) {
        return KeyguardHelper.isLocked(context);
    }

    /** Gives the keyguard back to the system once the popup closed. */
    public static void reset() {
        KeyguardHelper.reenable();
    }
}
