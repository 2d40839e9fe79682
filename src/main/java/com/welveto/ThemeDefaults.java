/*
 * Array resource ids kept as static constants, copied from R.array when the class is initialised.
 */
package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class ThemeDefaults {
    /**
     * Listed in name/value pairs: colorNames with colorValues, the three lockscreen pairs, and
     * themeNames with themePackages.
     */
    public static final int colorNames = R.array.colorNames;
    public static final int colorValues = R.array.colorValues;
    public static final int lockscreenClockNames = R.array.lockscreenClockNames;
    public static final int lockscreenClocks = R.array.lockscreenClocks;
    public static final int lockscreenSliderNames = R.array.lockscreenSliderNames;
    public static final int lockscreenSliders = R.array.lockscreenSliders;
    public static final int lockscreenThemeNames = R.array.lockscreenThemeNames;
    public static final int lockscreenThemes = R.array.lockscreenThemes;
    public static final int themeNames = R.array.themeNames;
    public static final int themePackages = R.array.themePackages;
}
