/*
 * Orders apps by label without regard to case, so "alpha" and "Alpha" compare as equal.
 */
package com.welveto.preferences;

import com.welveto.model.AppInfo;

import java.util.Comparator;

/** Orders apps by label, ignoring case. */
class AppComparator implements Comparator<AppInfo> {
    AppComparator(AppSelectorPreference preference) {
    }

    public int compare(AppInfo first, AppInfo second) {
        // A null label on the first app throws NullPointerException.
        return first.getLabel().compareToIgnoreCase(second.getLabel());
    }
}
