/*
 * A monitored-apps row entry; getTitle just returns the label given at construction, so title and
 * label never differ.
 */
package com.welveto.monitoring;

import com.welveto.model.MonitoredApp;

/**
 * One row of the monitored-apps list: an installed app, or the "sms" or "missedcalls" entry.
 */
final class AppItem extends MonitoredApp {
    AppItem(String title, String packageName) {
        super(title, packageName);
    }

    public String getTitle() {
        return getLabel();
    }
}
