/*
 * Re-exports eleven dimen ids from the app's R class: mostly popup_ sizes, margins and padding,
 * plus one accent button margin and one expanded-widget minimum height.
 */
package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class DimenRes {
    public static final int accent_button_margin = R.dimen.accent_button_margin;
    /**
     * These are separate resources from DimenIds' camel-case ones such as buttonMargin, so
     * changing one value leaves the other unchanged.
     */
    public static final int popup_button_margin = R.dimen.popup_button_margin;
    public static final int popup_footer_padding_bottom = R.dimen.popup_footer_padding_bottom;
    public static final int popup_footer_padding_left = R.dimen.popup_footer_padding_left;
    public static final int popup_footer_padding_right = R.dimen.popup_footer_padding_right;
    public static final int popup_icon_margin = R.dimen.popup_icon_margin;
    public static final int popup_icon_padding = R.dimen.popup_icon_padding;
    public static final int popup_icon_size = R.dimen.popup_icon_size;
    public static final int popup_main_margin_top = R.dimen.popup_main_margin_top;
    public static final int popup_scroll_max_height = R.dimen.popup_scroll_max_height;
    public static final int widget_expanded_min_height = R.dimen.widget_expanded_min_height;
}
