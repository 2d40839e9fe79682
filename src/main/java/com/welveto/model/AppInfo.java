/*
 * Passes label and package name to MonitoredApp's constructor in that order.
 */
package com.welveto.model;

/**
 * An installed app as a list shows it: its label and package name.
 */
public class AppInfo extends MonitoredApp {
    public AppInfo(String label, String packageName) {
        super(label, packageName);
    }
}
