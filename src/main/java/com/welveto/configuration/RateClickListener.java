/*
 * Builds the market URI from this app's own package name, so the link follows whatever package the
 * build installs as.
 */
package com.welveto.configuration;

/** Opens the app's store page, where it is rated. */
class RateClickListener extends AboutLinkClickListener {
    RateClickListener(AboutActivity activity) {
        super(activity, "market://details?id=" + activity.getPackageName());
    }
}
