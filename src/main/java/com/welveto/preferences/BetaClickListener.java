/*
 * Click listener that starts a view intent on the beta forum's address.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.net.Uri;

/** Opens the beta testers' forum. */
class BetaClickListener extends StartActivityClickListener {
    BetaClickListener(AboutActivity activity) {
        super(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.notifier-app.example/beta")));
    }
}
