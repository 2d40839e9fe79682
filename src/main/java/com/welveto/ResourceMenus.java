/*
 * One menu id, R.menu.themeSelector, copied into a constant.
 */
package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class ResourceMenus {
    public static final int themeSelector = R.menu.themeSelector;
}
