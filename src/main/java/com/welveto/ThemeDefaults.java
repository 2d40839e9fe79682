package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class ThemeDefaults {
    public static final int themeNames = R.array.themeNames;
    public static final int themePackages = R.array.themePackages;
}
