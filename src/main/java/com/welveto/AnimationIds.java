/*
 * Re-exports five anim ids from the app's R class. Each field copies its R name exactly: three in
 * snake case and the popup pair in camel case.
 */
package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class AnimationIds {
    public static final int banner_even = R.anim.banner_even;
    public static final int banner_odd = R.anim.banner_odd;
    public static final int swipe = R.anim.swipe;

    public static final int popupIn = R.anim.popupIn;
    public static final int popupOut = R.anim.popupOut;
}
