/*
 * Backs a grid of checkboxes, one per app. filter runs the loader over getApps with the query and
 * keeps the result in shown, which the count, item and view methods read. Each box's state comes
 * from isChecked, and a change goes to onChecked, both working on the AppPrefs blacklist. A
 * subclass can override getApps, isChecked and onChecked to drive a different list with the same
 * view code.
 */
package com.welveto.preferences;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dalratix.notificationtoaster.R;

import java.util.ArrayList;
import java.util.List;

/** The blacklist grid: the loaded apps, each checked while it is on the blacklist. */
public class AppAdapter extends BaseAdapter {
    private final Context context;
    private final BlackListActivity activity;
    private final BlackListAppLoader loader;
    /**
     * Empty until filter or refresh runs, so the grid shows nothing before the first call.
     */
    private List<ApplicationInfo> shown = new ArrayList<ApplicationInfo>();
    /**
     * Kept so that refresh re-runs the same query, for example after getApps returns a changed
     * list.
     */
    private String query = "";

    AppAdapter(Context context, BlackListActivity activity) {
        this(context, activity, new BlackListAppLoader(context.getPackageManager()));
    }

    /** For another blacklist screen, which brings its loader and names its apps (getApps). */
    protected AppAdapter(Context context, BlackListActivity activity, BlackListAppLoader loader) {
        this.context = context;
        this.activity = activity;
        this.loader = loader;
    }

    protected BlackListAppLoader getLoader() {
        return loader;
    }

    protected List<?> getApps() {
        return activity.apps;
    }

    /** An app's box is checked while it is on the blacklist. */
    protected boolean isChecked(ApplicationInfo app) {
        return AppPrefs.getBlacklist(context).contains(app.packageName);
    }

    protected void onChecked(ApplicationInfo app, boolean isChecked) {
        AppPrefs.setBlacklisted(context, app.packageName, isChecked);
    }

    /** Shows the loaded apps whose name holds the query, ignoring case. */
    public void filter(String query) {
        this.query = query;
        shown = loader.filter(getApps(), query);
        notifyDataSetChanged();
    }

    public void refresh() {
        filter(query);
    }

    public int getCount() {
        return shown.size();
    }

    public Object getItem(int position) {
        return shown.get(position);
    }

    public long getItemId(int position) {
        // Positions double as ids, so an app's id changes when filtering changes its position.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflated layout's root must be a CheckBox, and a recycled view is reused as is.
        CheckBox box = (CheckBox) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.blacklist_grid_item, parent, false));
        final ApplicationInfo app = shown.get(position);
        // setCompoundDrawables draws with the bounds already set on the drawable, so the icon is
        // sized to the platform's app icon dimension first.
        int size = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        Drawable icon = loader.getIcon(app);
        icon.setBounds(0, 0, size, size);
        // The old listener is removed before setChecked, or a recycled box's previous listener
        // would fire and write the new state against the app that box showed before.
        box.setOnCheckedChangeListener(null);
        box.setText(loader.getLabel(app));
        box.setCompoundDrawables(null, icon, null, null);
        box.setChecked(isChecked(app));
        // Set after setChecked, so only user changes reach onChecked for this row's app.
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                onChecked(app, isChecked);
            }
        });
        return box;
    }
}
