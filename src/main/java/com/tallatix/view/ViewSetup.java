/*
 * Colours the toolbar_actionbar view and configures the support action bar. It must be called
 * after the activity's content holding that id is set, because the view that findViewById returns
 * is used directly.
 */
package com.tallatix.view;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.tallatix.R;

/** The main screen's toolbar: app colour, title, and the home button that the drawer toggle uses. */
public class ViewSetup {

    public static void setupViews(Activity activity) {
        activity.findViewById(R.id.toolbar_actionbar).setBackgroundColor(ContextCompat.getColor(activity, R.color.app_color_primary));
        // Activities that are not AppCompat, or that have no support action bar, get only the
        // colour. Otherwise the title is set and the home button is both shown as up and made
        // clickable.
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().setTitle(R.string.app_name);
            ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) activity).getSupportActionBar().setHomeButtonEnabled(true);
        }
    }
}
