/*
 * Re-exports two anim ids from the app's R class under the same names.
 */
package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class AnimRes {
    public static final int popup_enter = R.anim.popup_enter;
    public static final int popup_exit = R.anim.popup_exit;
}
