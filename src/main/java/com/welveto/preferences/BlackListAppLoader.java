/*
 * Lists the installed apps for the blacklist and caches each app's label and icon by package name.
 * loadApps sorts by label, which fills the label cache, so later filter and getLabel calls are map
 * lookups. Icons are loaded on the first getIcon call. release empties both caches, and the next
 * calls reload from the package manager.
 */
package com.welveto.preferences;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Loads the installed apps for a blacklist, sorted by name, and reads their names and icons once
 * each, kept until released.
 */
public class BlackListAppLoader {
    private final PackageManager packageManager;
    /**
     * An entry stays until release is called, even if the app's label changes meanwhile.
     */
    private final Map<String, String> labels = new HashMap<String, String>();
    private final Map<String, Drawable> icons = new HashMap<String, Drawable>();

    public BlackListAppLoader(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    public List<ApplicationInfo> loadApps() {
        // Copied so that sorting leaves the package manager's list untouched; flags of 0 request
        // no optional data.
        List<ApplicationInfo> apps = new ArrayList<ApplicationInfo>(packageManager.getInstalledApplications(0));
        Collections.sort(apps, new Comparator<ApplicationInfo>() {
            public int compare(ApplicationInfo a, ApplicationInfo b) {
                // The comparison ignores case, so "maps" sorts before "Music".
                return getLabel(a).compareToIgnoreCase(getLabel(b));
            }
        });
        return apps;
    }

    /** The apps whose name holds the query, ignoring case. */
    public List<ApplicationInfo> filter(List<?> apps, String query) {
        List<ApplicationInfo> matching = new ArrayList<ApplicationInfo>();
        for (Object o : apps) {
            ApplicationInfo app = (ApplicationInfo) o;
            // Both sides are lowercased in the default locale, so the query "MAIL" matches the
            // label "My Mail".
            if (getLabel(app).toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()))) {
                matching.add(app);
            }
        }
        return matching;
    }

    public String getLabel(ApplicationInfo app) {
        String label = labels.get(app.packageName);
        // loadLabel runs once per package. Its toString result is never null, so an entry, once
        // cached, is never loaded again.
        if (label == null) {
            label = app.loadLabel(packageManager).toString();
            labels.put(app.packageName, label);
        }
        return label;
    }

    public Drawable getIcon(ApplicationInfo app) {
        Drawable icon = icons.get(app.packageName);
        if (icon == null) {
            icon = app.loadIcon(packageManager);
            icons.put(app.packageName, icon);
        }
        return icon;
    }

    /**
     * Empties both caches; the next getLabel or getIcon call reloads from the package manager.
     */
    public void release() {
        labels.clear();
        icons.clear();
    }
}
