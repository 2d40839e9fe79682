/*
 * Re-exports three ids from R.animator, the property-animator resources, rather than from R.anim
 * like the other animation classes here.
 */
package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class AnimatorRes {
    public static final int overlay_in = R.animator.overlay_in;
    public static final int overlay_out = R.animator.overlay_out;
    public static final int unlock_view_in = R.animator.unlock_view_in;
}
