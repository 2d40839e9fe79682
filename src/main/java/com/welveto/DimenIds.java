/*
 * Re-exports dimension ids from the app's R class: three snake-case ones for the banner and the
 * sliding menu, and a camel-case group for buttons, footer padding, the header, icons and scroll
 * height.
 */
package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class DimenIds {
    public static final int banner_view_height = R.dimen.banner_view_height;
    public static final int slidingmenu_offset = R.dimen.slidingmenu_offset;
    public static final int slidingmenu_shadow_width = R.dimen.slidingmenu_shadow_width;

    /**
     * These camel-case ids are separate resources from DimenRes's popup_ ones even where the names
     * read alike, for example buttonMargin and popup_button_margin.
     */
    public static final int buttonMargin = R.dimen.buttonMargin;
    public static final int footerPaddingBottom = R.dimen.footerPaddingBottom;
    public static final int footerPaddingLeft = R.dimen.footerPaddingLeft;
    public static final int footerPaddingRight = R.dimen.footerPaddingRight;
    public static final int headerTopMargin = R.dimen.headerTopMargin;
    public static final int iconMargin = R.dimen.iconMargin;
    public static final int iconPadding = R.dimen.iconPadding;
    public static final int iconSize = R.dimen.iconSize;
    public static final int scrollMaxHeight = R.dimen.scrollMaxHeight;
}
