/*
 * Layout resource ids kept as static int constants, each copied from R.layout when the class is
 * initialised.
 */
package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class ResourceLayouts {
    public static final int app_panel = R.layout.app_panel;
    public static final int banner_view = R.layout.banner_view;
    public static final int glow_pad = R.layout.glow_pad;
    public static final int icon_preference = R.layout.icon_preference;
    /**
     * Not the same resource as LayoutResources.lockscreen, which reads R.xml.lockscreen.
     */
    public static final int lockscreen = R.layout.lockscreen;
    public static final int lockscreen_app_item = R.layout.lockscreen_app_item;
    public static final int monitoring_app_item = R.layout.monitoring_app_item;
    public static final int passwordSet = R.layout.passwordSet;
    public static final int popup = R.layout.popup;
    /**
     * PopupPagerAdapter does not inflate this layout; it reads LayoutIds.popup_c_page.
     */
    public static final int popup_page = R.layout.popup_page;
    public static final int swipe_to_unlock = R.layout.swipe_to_unlock;
    public static final int themeSelector = R.layout.themeSelector;
    public static final int tutorial = R.layout.tutorial;
    public static final int widget_panel = R.layout.widget_panel;
}
