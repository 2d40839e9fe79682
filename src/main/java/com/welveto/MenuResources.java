/*
 * Menu resource ids kept as static constants, copied from R.menu when the class loads.
 */
package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class MenuResources {
    public static final int MONITORING_MENU = R.menu.MONITORING_MENU;
    /**
     * Same field name as MenuIds.blacklist_menu, but a different resource.
     */
    public static final int blacklist_menu = R.menu.blacklist_menu;
    public static final int clockstyle_selector = R.menu.clockstyle_selector;
    public static final int settings_menu = R.menu.settings_menu;
    public static final int themeMenu = R.menu.themeMenu;
    public static final int settingsMenu = R.menu.settingsMenu;
}
