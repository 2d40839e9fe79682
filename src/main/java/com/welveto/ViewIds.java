package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class ViewIds {
    public static final int al = R.id.al;
    public static final int am = R.id.am;
    public static final int an = R.id.an;
}
