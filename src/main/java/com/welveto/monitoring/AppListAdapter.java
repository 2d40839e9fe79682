/*
 * Serves the monitored-apps ListView from a filtered copy of the activity's loaded entries. filter
 * rebuilds that copy from items() and notifies the list, and refresh reruns it with the last
 * query, which is how newly loaded entries become visible. getView reads each row's monitoring
 * state from preferences at bind time and hands the icon to IconLoader.
 */
package com.welveto.monitoring;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveto.ResourceIds;
import com.welveto.ResourceLayouts;
import com.welveto.StringIds;
import com.welveto.model.MonitoredApp;
import com.welveto.util.Settings2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the monitored-apps list: icon, title and whether the app is monitored. While the
 * accessibility service is off no app can be monitored, and the rows say so.
 */
public class AppListAdapter extends BaseAdapter {
    private final Activity activity;
    private final IconLoader iconLoader;
    /**
     * Starts empty, so the list shows nothing until the first filter or refresh.
     */
    private List<MonitoredApp> shown = new ArrayList<MonitoredApp>();
    /**
     * Stored already lower-cased; an empty query matches every entry, because every string
     * contains the empty string.
     */
    private String query = "";
    private boolean accessibilityEnabled;

    AppListAdapter(MonitoringActivity activity) {
        this((Activity) activity);
    }

    protected AppListAdapter(Activity activity) {
        this.activity = activity;
        this.iconLoader = new IconLoader(activity.getApplicationContext());
    }

    /** The loaded entries (the list's). */
    protected List items() {
        // Read anew on each filter, so entries the load task adds in place are picked up by the
        // next refresh.
        return ((MonitoringActivity) activity).appItems;
    }

    public IconLoader getIconLoader() {
        return iconLoader;
    }

    public void setAccessibilityEnabled(boolean accessibilityEnabled) {
        this.accessibilityEnabled = accessibilityEnabled;
    }

    /** Shows the loaded items whose title holds the query, ignoring case. */
    public void filter(String query) {
        // Lower-casing both sides in the default locale makes the match ignore case; for example,
        // query "Mes" keeps a label "Messages".
        this.query = query == null ? "" : query.toLowerCase(Locale.getDefault());
        List<MonitoredApp> matching = new ArrayList<MonitoredApp>();
        for (Object o : items()) {
            MonitoredApp item = (MonitoredApp) o;
            if (item.getLabel().toLowerCase(Locale.getDefault()).contains(this.query)) {
                matching.add(item);
            }
        }
        shown = matching;
        notifyDataSetChanged();
    }

    public void refresh() {
        filter(query);
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an entry's id changes whenever the filter changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(ResourceLayouts.monitoring_app_item, parent, false);
        MonitoredApp item = shown.get(position);
        ((TextView) row.findViewById(ResourceIds.monitoring_app_title)).setText(item.getLabel());
        // A disabled service overrides every per-app state; otherwise Monitor loads the app's
        // stored settings, where no stored value means not monitored.
        int status = !accessibilityEnabled ? StringIds.monitoringServiceDisabled
                : Monitor.getSettings(item.getPackageName(), Settings2.getPreferences(activity)).isEnabled()
                        ? StringIds.monitoringEnabled : StringIds.monitoringDisabled;
        ((TextView) row.findViewById(ResourceIds.monitoring_app_status)).setText(status);
        // The loader tags the icon view with this package, so a recycled row ignores an icon still
        // loading for its previous app.
        iconLoader.load(item, (ImageView) row.findViewById(ResourceIds.monitoring_app_icon));
        return row;
    }
}
