/*
 * Click listener that starts a view intent on the contact page's address.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.net.Uri;

/** Opens the contact page. */
class ContactClickListener extends StartActivityClickListener {
    ContactClickListener(AboutActivity activity) {
        super(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.notifier-app.example/contact")));
    }
}
