/*
 * A fixed view intent for the support page, handed to StartActivityClickListener; it opens in
 * whichever app handles web links.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.net.Uri;

/** Opens the support pages (questions and answers). */
class SupportClickListener extends StartActivityClickListener {
    SupportClickListener(AboutActivity activity) {
        super(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.notifier-app.example/faq")));
    }
}
