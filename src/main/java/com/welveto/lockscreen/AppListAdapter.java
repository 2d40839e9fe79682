/*
 * Backs the app panel's list. setApps swaps in the whole list and redraws, and getView reuses
 * recycled rows and fills each one from the app at its position. An icon is fetched through
 * Settings2 only the first time its package's row is drawn, then reused from the map that getIcons
 * hands out.
 */
package com.welveto.lockscreen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveto.ResourceIds;
import com.welveto.ResourceLayouts;
import com.welveto.monitoring.MonitoredApp;
import com.welveto.util.Settings2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of the app panel: each app's icon and name. Icons are loaded as their rows first show and
 * kept by package name.
 */
class AppListAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Starts empty so the counts work before setApps; setApps keeps the list it is given rather
	 * than a copy.
	 */
	private List<MonitoredApp> apps = new ArrayList<MonitoredApp>();
	private final Map<String, Drawable> icons = new HashMap<String, Drawable>();

	AppListAdapter(Context context) {
		this.context = context;
	}

	final void setApps(List<MonitoredApp> apps) {
		this.apps = apps;
		notifyDataSetChanged();
	}

	/** The loaded icons */
	final Map<String, Drawable> getIcons() {
		return icons;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(ResourceLayouts.lockscreen_app_item, parent, false);
		}
		MonitoredApp app = apps.get(position);
		// Uses containsKey rather than a null check, so a null icon is cached too and is not
		// fetched again.
		if (!icons.containsKey(app.getPackageName())) {
			icons.put(app.getPackageName(), Settings2.getAppIcon(context, app.getPackageName()));
		}
		((ImageView) row.findViewById(ResourceIds.app_icon)).setImageDrawable(icons.get(app.getPackageName()));
		((TextView) row.findViewById(ResourceIds.app_name)).setText(app.getName());
		return row;
	}
}
