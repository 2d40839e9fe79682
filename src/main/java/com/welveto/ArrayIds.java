/*
 * Re-exports array ids from the app's R class, each field keeping its R name.
 */
package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class ArrayIds {
    public static final int accent_values = R.array.accent_values;
    public static final int clockStyles = R.array.clockStyles;
    public static final int n = R.array.n;
    public static final int o = R.array.o;
    /**
     * These two alternate privacy arrays are separate resources from ArrayResources'
     * PRIVACY_ENTRIES and PRIVACY_VALUES.
     */
    public static final int privacy_entries_alternate = R.array.privacy_entries_alternate;
    public static final int privacy_values_alternate = R.array.privacy_values_alternate;

    public static final int tutorial_pages = R.array.tutorial_pages;
}
