package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class ResourceIds {
    public static final int banner_view_icon = R.id.banner_view_icon;
    public static final int banner_view_text = R.id.banner_view_text;
    public static final int banner_view_time = R.id.banner_view_time;
    public static final int banner_view_title = R.id.banner_view_title;
    public static final int icon = R.id.icon;
}
