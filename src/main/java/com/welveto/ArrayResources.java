/*
 * Re-exports seven array ids from the app's R class. The field names copy the R names exactly,
 * whether upper, snake or camel case.
 */
package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class ArrayResources {
    /**
     * Resource names are case-sensitive, so ACCENT_VALUES is a different resource from
     * ArrayIds.accent_values.
     */
    public static final int ACCENT_VALUES = R.array.ACCENT_VALUES;
    public static final int PRIVACY_ENTRIES = R.array.PRIVACY_ENTRIES;
    public static final int PRIVACY_VALUES = R.array.PRIVACY_VALUES;
    public static final int alternate_clock_styles_names = R.array.alternate_clock_styles_names;
    public static final int themeNamesResource = R.array.themeNamesResource;
    public static final int themeResource = R.array.themeResource;
    public static final int tutorialPages = R.array.tutorialPages;
}
