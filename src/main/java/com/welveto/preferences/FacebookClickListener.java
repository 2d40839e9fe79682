/*
 * Click listener that starts a view intent on the Facebook page's address.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.net.Uri;

/** Opens the app's Facebook page. */
class FacebookClickListener extends StartActivityClickListener {
    FacebookClickListener(AboutActivity activity) {
        super(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.notifier-app.example/facebook")));
    }
}
