/*
 * Gives AboutLinkClickListener the fixed address of the support pages to open.
 */
package com.welveto.configuration;

/** Opens the support pages (questions and answers). */
class SupportClickListener extends AboutLinkClickListener {
    SupportClickListener(AboutActivity activity) {
        super(activity, "http://www.notifier-app.example/faq");
    }
}
