/*
 * Republishes two drawable ids from the generated R class as constants of the same value, so other
 * code can refer to them through this class.
 */
package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class ThemeDrawables {
    public static final int default_background = R.drawable.default_background;
    public static final int large_icon_background = R.drawable.large_icon_background;
}
