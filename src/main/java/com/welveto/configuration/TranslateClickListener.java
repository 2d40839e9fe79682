/*
 * Gives AboutLinkClickListener the fixed address of the translation page.
 */
package com.welveto.configuration;

/** Opens the page where the app's translations are made. */
class TranslateClickListener extends AboutLinkClickListener {
    TranslateClickListener(AboutActivity activity) {
        super(activity, "http://www.notifier-app.example/translate");
    }
}
