/*
 * In the background, asks the package manager for every launcher activity, wraps each as a
 * MonitoredApp of package and label, and sorts the list by MonitoredApp's natural order. On the UI
 * thread the list becomes both the activity's monitoredApps and the adapter's rows. Only then are
 * the context menu and this task's click handling attached, so a click indexes a filled list.
 */
package com.welveto.lockscreen;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.welveto.monitoring.MonitoredApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the launchable apps, sorted by name, into the app panel; then a click on an app unlocks and
 * starts it, and a long press opens its context menu.
 */
class LoadAppsTask extends AsyncTask<Void, Void, List<MonitoredApp>> implements AdapterView.OnItemClickListener {
	private final LockscreenActivity activity;

	LoadAppsTask(LockscreenActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<MonitoredApp> doInBackground(Void... params) {
		Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
		launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<MonitoredApp> apps = new ArrayList<MonitoredApp>();
		// An app with several launcher activities appears once for each.
		for (ResolveInfo info : activity.packageManager.queryIntentActivities(launcherIntent, 0)) {
			apps.add(new MonitoredApp(info.activityInfo.packageName, info.loadLabel(activity.packageManager).toString()));
		}
		Collections.sort(apps);
		return apps;
	}

	@Override
	protected void onPostExecute(List<MonitoredApp> apps) {
		activity.monitoredApps = apps;
		activity.adapter.setApps(apps);
		activity.registerForContextMenu(activity.listView);
		activity.listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = activity.packageManager.getLaunchIntentForPackage(
				((MonitoredApp) activity.monitoredApps.get(position)).getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The launch is queued as the thread to run after unlocking; startLoader then unlocks and
		// closes the lockscreen.
		activity.setThread(new Thread(new LaunchIntentRunnable(activity, intent)));
		activity.startLoader();
	}
}
