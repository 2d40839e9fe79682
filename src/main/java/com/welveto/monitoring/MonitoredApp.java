/*
 * Holds a package name and display name for an app panel entry; compareTo orders entries by name
 * ignoring case, so sorting a list gives alphabetical order.
 */
package com.welveto.monitoring;

/**
 * An installed app as the lockscreen's app panel lists it, in order of name.
 */
public final class MonitoredApp implements Comparable<MonitoredApp> {
    private final String packageName;
    private final String name;

    public MonitoredApp(String packageName, String name) {
        this.packageName = packageName;
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(MonitoredApp other) {
        // For example, "alpha" sorts before "Beta".
        return name.compareToIgnoreCase(other.name);
    }
}
