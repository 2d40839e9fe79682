/*
 * Maps the string stored under pref_banner_style to one of the two int styles that
 * BannerView.applyStyle understands.
 */
package com.tallatix.view;

import android.app.Activity;

import com.tallatix.preference.PreferenceHelper;

public class BannerHelper {

    public static final int STYLE_LIGHT = 0;
    public static final int STYLE_DARK = 1;

    /** The banner style chosen on the notifications page. */
    public static int getBannerStyle(Activity activity) {
        // Anything but exactly "dark", an unset key included, gives STYLE_LIGHT.
        return "dark".equals(PreferenceHelper.getString(activity, "pref_banner_style")) ? STYLE_DARK : STYLE_LIGHT;
    }
}
