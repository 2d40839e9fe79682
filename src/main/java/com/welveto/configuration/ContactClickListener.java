/*
 * Link row for the contact page.
 */
package com.welveto.configuration;

/** Opens the contact page. */
class ContactClickListener extends AboutLinkClickListener {
    ContactClickListener(AboutActivity activity) {
        super(activity, "http://www.notifier-app.example/contact");
    }
}
