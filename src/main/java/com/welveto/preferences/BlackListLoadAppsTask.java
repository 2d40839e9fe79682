package com.welveto.preferences;

import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Loads the installed apps in the background, sorted by name, then shows them in the grid. */
class BlackListLoadAppsTask extends AsyncTask<Void, Void, List<ApplicationInfo>> {
    private final BlackListActivity activity;

    BlackListLoadAppsTask(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<ApplicationInfo> doInBackground(Void... params) {
        List<ApplicationInfo> apps = new ArrayList<ApplicationInfo>(activity.packageManager.getInstalledApplications(0));
        final BlackListAppLoader loader = activity.adapter.getLoader();
        Collections.sort(apps, new Comparator<ApplicationInfo>() {
            public int compare(ApplicationInfo a, ApplicationInfo b) {
                return loader.getLabel(a).compareToIgnoreCase(loader.getLabel(b));
            }
        });
        return apps;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(List<ApplicationInfo> apps) {
        activity.apps.addAll(apps);
        activity.adapter.refresh();
        activity.progressBar.setVisibility(View.GONE);
    }
}
