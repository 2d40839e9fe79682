package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class DimenIds {
    public static final int banner_view_height = R.dimen.banner_view_height;
    public static final int slidingmenu_offset = R.dimen.slidingmenu_offset;
    public static final int slidingmenu_shadow_width = R.dimen.slidingmenu_shadow_width;
}
