/*
 * Pairs a list entry's display label with its package name, both fixed once built, and caches its
 * icon.
 */
package com.welveto.model;

import android.graphics.drawable.Drawable;

/**
 * An app whose notifications can be monitored, or the "sms" or "missedcalls" entry; its icon is
 * kept once loaded.
 */
public class MonitoredApp {
    private final String label;
    private final String packageName;
    /**
     * Null until IconLoader sets it on its worker thread; once set, later row binds show it
     * without loading again.
     */
    public Drawable icon;

    public MonitoredApp(String label, String packageName) {
        this.label = label;
        this.packageName = packageName;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }
}
