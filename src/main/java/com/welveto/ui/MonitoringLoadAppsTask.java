/*
 * AsyncTask that loads apps off the main thread through PackageLoadTask. Then, on the main thread,
 * it replaces the activity's items, refreshes the adapter, hides the progress bar and registers
 * the grid for context menus.
 */
package com.welveto.ui;

import android.os.AsyncTask;
import android.view.View;

import com.welveto.IdRes;
import com.welveto.model.MonitoredApp;
import com.welveto.monitoring.PackageLoadTask;

import java.util.List;

/**
 * Loads the apps of the grid in the background (the main version's list of installed apps with
 * "sms" and "missedcalls"), then shows them in place of the progress bar.
 */
final class MonitoringLoadAppsTask extends AsyncTask<Void, Void, List<MonitoredApp>> {
    private final MonitoringListActivity activity;

    MonitoringLoadAppsTask(MonitoringListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<MonitoredApp> doInBackground(Void... params) {
        return PackageLoadTask.loadApps(activity.context, activity.packageManager);
    }

    @Override
    protected void onPostExecute(List<MonitoredApp> apps) {
        // Clearing before adding replaces the contents in place. The adapter reads this same list,
        // so it sees no leftovers from an earlier load.
        activity.items.clear();
        activity.items.addAll(apps);
        activity.adapter.refresh();
        activity.progressBar.setVisibility(View.GONE);
        activity.registerForContextMenu(activity.findViewById(IdRes.app_grid));
    }
}
