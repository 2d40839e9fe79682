/*
 * A fixed view intent for the social page, handed to StartActivityClickListener, which starts it
 * on every tap.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.net.Uri;

/** Opens the app's Twitter page. */
class TwitterClickListener extends StartActivityClickListener {
    TwitterClickListener(AboutActivity activity) {
        super(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.notifier-app.example/twitter")));
    }
}
