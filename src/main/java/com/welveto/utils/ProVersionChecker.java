/*
 * Reports the pro version as active exactly when AppUtils.isLite says this build is not the lite
 * one.
 */
package com.welveto.utils;

import android.content.Context;

/**
 * Whether the pro version is active. This build is the free edition, so it never is.
 */
public final class ProVersionChecker {
    private ProVersionChecker() {
    }

    public static boolean isActive(Context context) {
        return !AppUtils.isLite(context);
    }
}
