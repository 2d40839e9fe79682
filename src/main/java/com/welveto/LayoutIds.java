/*
 * Re-exports layout ids from the app's R class; most fields keep their R name.
 */
package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class LayoutIds {
    public static final int v = R.layout.v;
    public static final int H = R.layout.H;
    /**
     * Points to R.layout.activity_blacklist_c, whereas LayoutRes.activity_blacklist points to
     * R.layout.activity_blacklist, a different layout.
     */
    public static final int activity_blacklist = R.layout.activity_blacklist_c;
    public static final int clockStyleSelector = R.layout.clockStyleSelector;

    public static final int activityPopup = R.layout.activityPopup;
    public static final int activity_tutorial = R.layout.activity_tutorial;
    public static final int popup_c_page = R.layout.popup_c_page;
    public static final int B = R.layout.B;
    public static final int k = R.layout.k;
}
