/*
 * Re-exports four more R.string ids under font names. Like FontIds, these are string resources,
 * not font resources.
 */
package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class FontRes {
    public static final int info_font = R.string.info_font;
    public static final int ios7_clock_font = R.string.ios7_clock_font;
    public static final int jb_date_font = R.string.jb_date_font;
    public static final int jb_time_font = R.string.jb_time_font;
}
