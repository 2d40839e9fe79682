/*
 * Re-exports the single popup_divider colour id from the app's R class.
 */
package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class ColorRes {
    public static final int popup_divider = R.color.popup_divider;
}
