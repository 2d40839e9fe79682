/*
 * Builds the full entry list off the main thread and hands it to the monitoring activity when
 * done. doInBackground calls loadApps, which can also be called directly. onPostExecute runs on
 * the main thread, swaps the activity's entries in place and refreshes the adapter.
 */
package com.welveto.monitoring;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.welveto.StringIds;
import com.welveto.model.MonitoredApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Loads the installed apps and the "sms" and "missedcalls" entries in the background, sorted by
 * title, then hands them to the list.
 */
public final class PackageLoadTask extends AsyncTask<String, Void, List<MonitoredApp>> {
    private final MonitoringActivity activity;

    PackageLoadTask(MonitoringActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<MonitoredApp> doInBackground(String... params) {
        return loadApps(activity.context, activity.packageManager);
    }

    /** The installed apps and the "sms" and "missedcalls" entries, sorted by title. */
    public static List<MonitoredApp> loadApps(Context context, PackageManager pm) {
        List<MonitoredApp> items = new ArrayList<MonitoredApp>();
        // The two fixed entries go in first with their translated titles, then sort in among the
        // installed apps.
        items.add(new AppItem(context.getString(StringIds.monitoringSms), "sms"));
        items.add(new AppItem(context.getString(StringIds.monitoringMissedCalls), "missedcalls"));
        // Flag 0 asks for every installed application, system ones included.
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            items.add(new AppItem(app.loadLabel(pm).toString(), app.packageName));
        }
        // Case-insensitive, so a label "alpha" sorts before "Beta".
        Collections.sort(items, new Comparator<MonitoredApp>() {
            @Override
            public int compare(MonitoredApp a, MonitoredApp b) {
                return a.getLabel().compareToIgnoreCase(b.getLabel());
            }
        });
        return items;
    }

    @Override
    protected void onPostExecute(List<MonitoredApp> items) {
        // Clearing and refilling keeps the same list object, the one AppListAdapter.items reads,
        // so refresh shows the new entries under the current query.
        activity.appItems.clear();
        activity.appItems.addAll(items);
        activity.appListAdapter.refresh();
        // Context menus are registered only once entries exist.
        activity.registerForContextMenu(activity.getListView());
    }
}
