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
import java.util.Locale;

/** The blacklist grid: the loaded apps, each checked while it is on the blacklist. */
class AppAdapter extends BaseAdapter {
    private final Context context;
    private final BlackListActivity activity;
    private final BlackListAppLoader loader;
    private List<ApplicationInfo> shown = new ArrayList<ApplicationInfo>();
    private String query = "";

    AppAdapter(Context context, BlackListActivity activity) {
        this.context = context;
        this.activity = activity;
        this.loader = new BlackListAppLoader(context.getPackageManager());
    }

    BlackListAppLoader getLoader() {
        return loader;
    }

    /** Shows the loaded apps whose name holds the query, ignoring case. */
    void filter(String query) {
        this.query = query.toLowerCase(Locale.getDefault());
        List<ApplicationInfo> matching = new ArrayList<ApplicationInfo>();
        for (Object o : activity.apps) {
            ApplicationInfo app = (ApplicationInfo) o;
            if (loader.getLabel(app).toLowerCase(Locale.getDefault()).contains(this.query)) {
                matching.add(app);
            }
        }
        shown = matching;
        notifyDataSetChanged();
    }

    void refresh() {
        filter(query);
    }

    public int getCount() {
        return shown.size();
    }

    public Object getItem(int position) {
        return shown.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox box = (CheckBox) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.blacklist_grid_item, parent, false));
        final ApplicationInfo app = shown.get(position);
        int size = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        Drawable icon = loader.getIcon(app);
        icon.setBounds(0, 0, size, size);
        box.setOnCheckedChangeListener(null);
        box.setText(loader.getLabel(app));
        box.setCompoundDrawables(null, icon, null, null);
        box.setChecked(AppPrefs.getBlacklist(context).contains(app.packageName));
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                AppPrefs.setBlacklisted(context, app.packageName, isChecked);
            }
        });
        return box;
    }
}
