/*
 * Re-exports drawable ids from the app's R class, each field keeping its R name.
 */
package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class DrawableIds {
    public static final int black = R.drawable.black;
    /**
     * glowpad_handle and actionBarBackground hold the same ids as the DrawableRes fields of those
     * names.
     */
    public static final int glowpad_handle = R.drawable.glowpad_handle;
    public static final int monitoring_default_icon = R.drawable.monitoring_default_icon;
    public static final int shadow_left = R.drawable.shadow_left;
    public static final int shadow_right = R.drawable.shadow_right;
    public static final int tutorial_page1 = R.drawable.tutorial_page1;
    public static final int tutorial_page2 = R.drawable.tutorial_page2;
    public static final int actionBarBackground = R.drawable.actionBarBackground;
    public static final int windowBackground = R.drawable.windowBackground;

    /**
     * iconBackground is a separate resource from DrawableRes.icon_background, because the names
     * differ.
     */
    public static final int iconBackground = R.drawable.iconBackground;
}
