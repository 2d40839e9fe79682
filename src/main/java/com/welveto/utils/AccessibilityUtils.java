/*
 * Static delegates that report, through Settings2, whether this app's accessibility service is on
 * and which accessibility services are enabled; they keep no state of their own.
 */
package com.welveto.utils;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;

import com.welveto.util.Settings2;

import java.util.List;

/**
 * Version Q's accessibility checks: those of the main version (util.Settings2).
 */
public final class AccessibilityUtils {
    private AccessibilityUtils() {
    }

    /** True while this app's accessibility service is on. */
    public static boolean isServiceEnabled(Context context) {
        return Settings2.isAccessibilityEnabled(context);
    }

    /**
     * The list is whatever Settings2 returns; no filtering happens here.
     */
    public static List<AccessibilityServiceInfo> getEnabledServices(Context context) {
        return Settings2.getEnabledAccessibilityServices(context);
    }
}
