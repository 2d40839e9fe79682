package com.welveto.model;

/**
 * An installed app as a list shows it: its label and package name.
 */
public class AppInfo {
    private final String label;
    private final String packageName;

    public AppInfo(String label, String packageName) {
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
