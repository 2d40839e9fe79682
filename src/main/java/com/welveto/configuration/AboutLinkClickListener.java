/*
 * Turns a link string into an ACTION_VIEW intent, which the superclass starts when the row is
 * clicked. Uri.parse does no validation, so a malformed link still builds an intent.
 */
package com.welveto.configuration;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.welveto.preferences.StartActivityClickListener;

/** An About row that opens its link (the same links as version Q's About screen). */
class AboutLinkClickListener extends StartActivityClickListener {
    AboutLinkClickListener(Activity activity, String link) {
        super(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
