/*
 * Two menu ids as constants; monitoring here reads R.menu.monitoring_list_q, not
 * R.menu.monitoring.
 */
package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class MenuRes {
    public static final int monitoring = R.menu.monitoring_list_q;
    public static final int monitoring_tablet = R.menu.monitoring_tablet;
}
