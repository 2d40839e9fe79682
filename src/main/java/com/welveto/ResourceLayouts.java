package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class ResourceLayouts {
    public static final int banner_view = R.layout.banner_view;
    public static final int icon_preference = R.layout.icon_preference;
    public static final int passwordSet = R.layout.passwordSet;
    public static final int themeSelector = R.layout.themeSelector;
    public static final int tutorial = R.layout.tutorial;
}
