/*
 * Re-exports five array ids from the app's R class, all with the targets_ prefix: camera, google,
 * and the three ringer modes normal, silent and vibrate.
 */
package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class ArrayRes {
    public static final int targets_camera = R.array.targets_camera;
    public static final int targets_google = R.array.targets_google;
    public static final int targets_ringer_normal = R.array.targets_ringer_normal;
    public static final int targets_ringer_silent = R.array.targets_ringer_silent;
    public static final int targets_ringer_vibrate = R.array.targets_ringer_vibrate;
}
