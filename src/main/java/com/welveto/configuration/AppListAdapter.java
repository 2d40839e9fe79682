/*
 * Binds the blacklist list to BlackListActivity. The rows come from the activity's apps list,
 * which LoadAppsTask fills, and the filter flag is read from and written back to the activity.
 */
package com.welveto.configuration;

import android.content.pm.ApplicationInfo;

import com.welveto.preferences.AppAdapter;
import com.welveto.util.PreferenceHelper;

import java.util.List;

/**
 * The blacklist's rows (version Q's adapter): the loaded apps whose name holds the search text,
 * none checked while the filter is off; a box that changes the blacklist updates the filter state.
 */
class AppListAdapter extends AppAdapter {
    private final BlackListActivity activity;

    AppListAdapter(BlackListActivity activity) {
        // Always installs an AppIconLoader, which is what makes the cast in getIconLoader hold.
        super(activity, null, new AppIconLoader(activity.getPackageManager()));
        this.activity = activity;
    }

    AppIconLoader getIconLoader() {
        return (AppIconLoader) getLoader();
    }

    @Override
    protected List<?> getApps() {
        // Returns the activity's live list, so apps appended there appear after the next refresh.
        return activity.apps;
    }

    @Override
    protected boolean isChecked(ApplicationInfo app) {
        // While isFiltered is false, every box shows unchecked whatever the stored state.
        return activity.isFiltered && super.isChecked(app);
    }

    @Override
    protected void onChecked(ApplicationInfo app, boolean isChecked) {
        super.onChecked(app, isChecked);
        // Re-reads the filter flag after the superclass has applied the change, so isChecked uses
        // the updated value.
        activity.isFiltered = PreferenceHelper.isFilterEnabled(activity);
    }
}
