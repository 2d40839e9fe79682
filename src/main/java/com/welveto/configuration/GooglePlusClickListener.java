/*
 * Link row for the social page.
 */
package com.welveto.configuration;

/** Opens the app's Google+ page. */
class GooglePlusClickListener extends AboutLinkClickListener {
    GooglePlusClickListener(AboutActivity activity) {
        super(activity, "http://www.notifier-app.example/googleplus");
    }
}
