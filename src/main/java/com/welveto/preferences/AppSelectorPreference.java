/*
 * A ListPreference that, each time its dialog is built, queries the package manager for launchable
 * activities, turns each into an AppInfo of label and package name, sorts them with AppComparator
 * and shows them through an AppListAdapter. After the dialog closes positively, an optional
 * SelectionListener is told.
 */
package com.welveto.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.welveto.model.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppSelectorPreference extends ListPreference {
	public AppSelectorPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Kept for the package manager lookups made when the dialog is prepared.
		this.context = context;
	}
	
	Context context;
	AppFilter filter;
	
	public final void setFilter(AppFilter f) {
		filter = f;
	}

	/** Told when an app has been picked and stored. */
	public interface SelectionListener {
		void onAppSelected();
	}

	SelectionListener selectionListener;

	public final void setSelectionListener(SelectionListener listener) {
		selectionListener = listener;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		// Only a positive close with a listener set triggers the callback; cancelling does nothing
		// beyond the superclass handling.
		if (positiveResult && selectionListener != null) {
			selectionListener.onAppSelected();
		}
	}
	
	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		// MAIN plus LAUNCHER matches each activity shown in a launcher, so an app with two
		// launcher activities is listed twice.
		final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		 
		List<ResolveInfo> resolveApps = context.getPackageManager().queryIntentActivities(mainIntent, 0);
		List<AppInfo> apps = new ArrayList<AppInfo>();

		String label = "";
		String packageName = "";
		for (ResolveInfo resolveApp : resolveApps) {
			// loadLabel returns a CharSequence and queries the package manager for each entry.
			label = resolveApp.loadLabel(context.getPackageManager())
					.toString();
			packageName = resolveApp.activityInfo.packageName;
			
			AppInfo app = new AppInfo(label, packageName);
			
			apps.add(app);
		}
		
		// Sorts the list in place.
		Collections.sort(apps, new AppComparator(this));
		
		// Copies each sorted entry into a new AppInfo, keeping the sorted order.
		List<AppInfo> sorted = new ArrayList<AppInfo>();
		for (AppInfo tile : apps) {
			label = tile.getLabel();
			packageName = tile.getPackageName();
			
			AppInfo app = new AppInfo(label, packageName);
			
			sorted.add(app);
		}
		
		// This preference is passed as the click listener, so a tapped row reaches its dialog
		// handling.
		builder.setAdapter(new AppListAdapter(this, context, sorted), this);
		super.onPrepareDialogBuilder(builder);
	}
}
