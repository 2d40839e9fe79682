/*
 * Gives AboutLinkClickListener the fixed address that opens the app's Twitter page.
 */
package com.welveto.configuration;

/** Opens the app's Twitter page. */
class TwitterClickListener extends AboutLinkClickListener {
    TwitterClickListener(AboutActivity activity) {
        super(activity, "http://www.notifier-app.example/twitter");
    }
}
