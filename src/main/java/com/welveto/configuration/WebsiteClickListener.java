/*
 * Gives AboutLinkClickListener the fixed address of the app's website.
 */
package com.welveto.configuration;

/** Opens the app's website. */
class WebsiteClickListener extends AboutLinkClickListener {
    WebsiteClickListener(AboutActivity activity) {
        super(activity, "http://www.notifier-app.example");
    }
}
