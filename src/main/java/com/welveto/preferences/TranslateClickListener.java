/*
 * A fixed view intent for the translation page, handed to StartActivityClickListener and opened by
 * whichever app handles web links.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.net.Uri;

/** Opens the page where the app's translations are made. */
class TranslateClickListener extends StartActivityClickListener {
    TranslateClickListener(AboutActivity activity) {
        super(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.notifier-app.example/translate")));
    }
}
