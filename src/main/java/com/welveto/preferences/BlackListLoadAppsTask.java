/*
 * Runs the loader's loadApps off the main thread. Then, on the main thread, it appends the sorted
 * apps to the activity's list, redraws the grid and hides the progress bar.
 */
package com.welveto.preferences;

import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.view.View;

import java.util.List;

/** Loads the installed apps in the background, sorted by name, then shows them in the grid. */
class BlackListLoadAppsTask extends AsyncTask<Void, Void, List<ApplicationInfo>> {
    private final BlackListActivity activity;

    BlackListLoadAppsTask(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<ApplicationInfo> doInBackground(Void... params) {
        // Runs on the worker thread, so the labels are read here and not on the main thread.
        return activity.adapter.getLoader().loadApps();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(List<ApplicationInfo> apps) {
        // Appends to whatever the list already holds. The list is filled before refresh so the
        // redraw includes every app.
        activity.apps.addAll(apps);
        activity.adapter.refresh();
        activity.progressBar.setVisibility(View.GONE);
    }
}
