/*
 * Link row for the social page.
 */
package com.welveto.configuration;

/** Opens the app's Facebook page. */
class FacebookClickListener extends AboutLinkClickListener {
    FacebookClickListener(AboutActivity activity) {
        super(activity, "http://www.notifier-app.example/facebook");
    }
}
