package com.welveto.monitoring;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.welveto.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Loads the installed apps and the "sms" and "missedcalls" entries in the background, sorted by
 * title, then hands them to the list.
 */
final class PackageLoadTask extends AsyncTask<String, Void, List<AppItem>> {
    private final MonitoringActivity activity;

    PackageLoadTask(MonitoringActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    protected List<AppItem> doInBackground(String... params) {
        PackageManager pm = activity.packageManager;
        List<AppItem> items = new ArrayList<AppItem>();
        items.add(new AppItem(activity.context.getString(StringIds.monitoringSms), "sms"));
        items.add(new AppItem(activity.context.getString(StringIds.monitoringMissedCalls), "missedcalls"));
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            items.add(new AppItem(app.loadLabel(pm).toString(), app.packageName));
        }
        Collections.sort(items, new Comparator<AppItem>() {
            @Override
            public int compare(AppItem a, AppItem b) {
                return a.getTitle().compareToIgnoreCase(b.getTitle());
            }
        });
        return items;
    }

    @Override
    protected void onPostExecute(List<AppItem> items) {
        activity.appItems.clear();
        activity.appItems.addAll(items);
        activity.appListAdapter.refresh();
        activity.registerForContextMenu(activity.getListView());
    }
}
