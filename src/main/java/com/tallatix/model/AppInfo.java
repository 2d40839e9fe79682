/*
 * Plain holder pairing a display name with a package name. The no-argument constructor leaves both
 * fields null until the setters run.
 */
package com.tallatix.model;

public class AppInfo {

    private String name;
    private String packageName;

    public AppInfo() {
    }

    public AppInfo(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
