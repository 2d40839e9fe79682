package com.welveto.monitoring;

import android.graphics.drawable.Drawable;

/**
 * One row of the monitored-apps list: an installed app, or the "sms" or "missedcalls" entry.
 */
final class AppItem {
    private final String title;
    private final String packageName;
    Drawable icon;

    AppItem(String title, String packageName) {
        this.title = title;
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }
}
