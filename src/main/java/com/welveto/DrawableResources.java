/*
 * Re-exports four camel-case drawable ids; each is a separate resource from DrawableRes's
 * snake-case ic_settings_ ids.
 */
package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class DrawableResources {
    public static final int advancedIcon = R.drawable.advancedIcon;
    public static final int displayIcon = R.drawable.displayIcon;
    public static final int notificationsIcon = R.drawable.notificationsIcon;
    public static final int soundIcon = R.drawable.soundIcon;
}
