package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class DimenIds {
    public static final int banner_view_height = R.dimen.banner_view_height;
}
