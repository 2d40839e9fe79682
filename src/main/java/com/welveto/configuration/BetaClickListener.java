/*
 * Link row for the beta testers' page.
 */
package com.welveto.configuration;

/** Opens the beta testers' forum. */
class BetaClickListener extends AboutLinkClickListener {
    BetaClickListener(AboutActivity activity) {
        super(activity, "http://www.notifier-app.example/beta");
    }
}
