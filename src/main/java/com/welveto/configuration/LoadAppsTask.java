/*
 * Fills the blacklist in two phases. The loader reads the apps off the main thread, then
 * onPostExecute, on the main thread, appends them, refreshes the adapter and hides the progress
 * bar.
 */
package com.welveto.configuration;

import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.view.View;

import java.util.List;

/** Loads the installed apps in the background, sorted by name, then shows them in the list. */
class LoadAppsTask extends AsyncTask<String, Void, List<ApplicationInfo>> {
    private final BlackListActivity activity;

    LoadAppsTask(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<ApplicationInfo> doInBackground(String... params) {
        // The params are not read.
        return activity.appListAdapter.getIconLoader().loadApps();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(List<ApplicationInfo> apps) {
        // Appends to the list the adapter already reads, then refreshes it. A second run would add
        // the apps again.
        activity.apps.addAll(apps);
        activity.appListAdapter.refresh();
        activity.progressBar.setVisibility(View.GONE);
    }
}
