package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class DrawableIds {
    public static final int tutorial_page1 = R.drawable.tutorial_page1;
    public static final int tutorial_page2 = R.drawable.tutorial_page2;
}
