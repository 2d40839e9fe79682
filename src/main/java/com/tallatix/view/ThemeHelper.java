/*
 * Paints the status bar and the navigation bar with the app_color_primary colour.
 */
package com.tallatix.view;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.tallatix.R;

/** The app's colours on the window's bars. */
public class ThemeHelper {

    public static void applyTheme(Activity activity) {
        // Those Window setters exist only from API 21; older versions keep their system bar
        // colours.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.app_color_primary));
            activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, R.color.app_color_primary));
        }
    }
}
