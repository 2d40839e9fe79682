/*
 * Keeps one static KeyguardLock, present only while this app has lifted the keyguard. dismiss
 * creates and disables it, and reenable restores the keyguard and drops the lock. isDismissed
 * counts a held lock as unlocked, and dismissAndLaunch lifts the keyguard only when needed before
 * launching.
 */
package com.welveto.lock;

import android.app.KeyguardManager;
import android.content.Context;

import com.welveto.notification.Notification;
import com.welveto.notification.NotificationFactory;

/**
 * Lifts the system keyguard so that a notification's app can open over a locked phone, and puts
 * it back when the popup closes without launching.
 */
public final class KeyguardHelper {
    /**
     * Non-null exactly between dismiss and reenable. isDismissed depends on that.
     */
    private static KeyguardManager.KeyguardLock keyguardLock = null;

    private KeyguardHelper() {
    }

    public static boolean isLocked(Context context) {
        // Asks the system each time whether the keyguard is showing and locked.
        return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }

    /** True when nothing stands between the user and the app: no keyguard, or this app lifted it. */
    public static boolean isDismissed(Context context) {
        return keyguardLock != null || !isLocked(context);
    }

    public static void dismiss(Context context) {
        // Reuses the existing lock, so a second dismiss does not create another lock that reenable
        // could not reach.
        if (keyguardLock == null) {
            keyguardLock = ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE))
                    .newKeyguardLock("Welveto");
        }
        keyguardLock.disableKeyguard();
    }

    public static void dismissAndLaunch(Context context, Notification notification) {
        // Skips the dismiss when the phone is unlocked or this app has already lifted the
        // keyguard.
        if (!isDismissed(context)) {
            dismiss(context);
        }
        NotificationFactory.launch(notification, context);
    }

    /** Gives the keyguard back to the system. */
    public static void reenable() {
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            // Cleared so that isDismissed goes back to asking the system, and a later dismiss
            // makes a new lock.
            keyguardLock = null;
        }
    }
}
