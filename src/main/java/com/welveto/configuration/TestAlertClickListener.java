/*
 * Passes the display "popup", the one value TestBannerClickListener routes to its own queue path
 * instead of the superclass.
 */
package com.welveto.configuration;

import com.welveto.StringIds;

/** Sends a test alert. */
class TestAlertClickListener extends TestBannerClickListener {
    TestAlertClickListener(NotificationPreferencesActivity activity) {
        super(activity, StringIds.test_alert_title, StringIds.test_alert_text, "popup");
    }
}
