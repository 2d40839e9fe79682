/*
 * The details link carries getPackageName, read once at construction, so it names the installed
 * package's own listing; StartActivityClickListener starts it on each tap.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.net.Uri;

/** Opens the app's store page, where it is rated. */
class RateClickListener extends StartActivityClickListener {
    RateClickListener(AboutActivity activity) {
        super(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
