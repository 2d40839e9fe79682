/*
 * Re-exports three ids from R.string rather than from a font resource folder, so each one resolves
 * to a string resource.
 */
package com.welveto;

import com.dalratix.notificationtoaster.R;

/** Resource ids read under this name; each stands for the app resource of the same name. */
public final class FontIds {
    public static final int font_bold = R.string.font_bold;
    public static final int font_light = R.string.font_light;
    public static final int font_regular = R.string.font_regular;
}
