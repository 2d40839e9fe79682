/*
 * Click listener that starts a view intent on the Google+ page's address.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.net.Uri;

/** Opens the app's Google+ page. */
class GooglePlusClickListener extends StartActivityClickListener {
    GooglePlusClickListener(AboutActivity activity) {
        super(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.notifier-app.example/googleplus")));
    }
}
