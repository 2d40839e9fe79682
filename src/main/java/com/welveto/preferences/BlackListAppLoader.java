package com.welveto.preferences;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/** Reads the blacklist grid's app names and icons once each and keeps them until released. */
class BlackListAppLoader {
    private final PackageManager packageManager;
    private final Map<String, String> labels = new HashMap<String, String>();
    private final Map<String, Drawable> icons = new HashMap<String, Drawable>();

    BlackListAppLoader(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    String getLabel(ApplicationInfo app) {
        String label = labels.get(app.packageName);
        if (label == null) {
            label = app.loadLabel(packageManager).toString();
            labels.put(app.packageName, label);
        }
        return label;
    }

    Drawable getIcon(ApplicationInfo app) {
        Drawable icon = icons.get(app.packageName);
        if (icon == null) {
            icon = app.loadIcon(packageManager);
            icons.put(app.packageName, icon);
        }
        return icon;
    }

    void release() {
        labels.clear();
        icons.clear();
    }
}
