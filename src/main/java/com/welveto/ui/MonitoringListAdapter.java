/*
 * Adapter that takes its rows from the activity's items list, read on each call, so refilling that
 * list and then refreshing shows the new apps.
 */
package com.welveto.ui;

import android.content.Context;

import com.welveto.monitoring.AppListAdapter;
import com.welveto.monitoring.IconLoader;

import java.util.List;

/**
 * The grid's cells, as the main version's list shows its rows: icon, name and whether the app is
 * monitored (while the accessibility service is off none is, and the cells say so), over the apps
 * this screen has loaded.
 */
final class MonitoringListAdapter extends AppListAdapter {
    private final MonitoringListActivity activity;

    MonitoringListAdapter(MonitoringListActivity activity, Context context) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Gives code in this package access to the base class's icon loader.
     */
    IconLoader getLoader() {
        return getIconLoader();
    }

    @Override
    protected List items() {
        return activity.items;
    }
}
