/*
 * Menu resource ids kept as static int constants, each copied from R.menu when the class is
 * initialised.
 */
package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class MenuIds {
    public static final int monitoring = R.menu.monitoring;
    public static final int resMenuMasterSwitch = R.menu.resMenuMasterSwitch;
    public static final int settingmenu = R.menu.settingmenu;
    /**
     * This field's name does not match its resource: it reads R.menu.blacklist_menu_c, while
     * MenuResources.blacklist_menu reads R.menu.blacklist_menu.
     */
    public static final int blacklist_menu = R.menu.blacklist_menu_c;
    public static final int clockStyleSelector = R.menu.clockStyleSelector;
    public static final int f = R.menu.f;
    public static final int monitoring_settings = R.menu.monitoring_settings;
}
