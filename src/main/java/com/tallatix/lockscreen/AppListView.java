/*
 * Builds a selectable list of launchable activities for this device, filtered by the mode passed
 * to the public constructor. Mode 1 keeps apps whose package requests the camera permission, and
 * mode 2 keeps apps that request the privileged call permission. Any other mode keeps every
 * launcher app except this one, and mode 0 also puts three fixed rows first. The list is loaded
 * once, at construction, into an AppAdapter, and a tap on a row reports that row's package name,
 * or a fixed row's marker string, to the listener.
 */
package com.tallatix.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallatix.R;
import com.tallatix.model.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppListView extends ListView {

    /**
     * Read at click time, not when rows are built, so it may be set after construction; while it
     * is null, taps are ignored.
     */
    private AppSelectedListener listener;
    private Context context;
    /**
     * 1 and 2 select permission filters; any other value takes the unfiltered branch, and only 0
     * adds the fixed rows.
     */
    private int mode = 0;

    public interface AppSelectedListener {
        public void onAppSelected(String packageName);
    }

    private AppListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    private AppListView(Context context) {
        this(context, null, 0);
    }

    /**
     * The mode must be assigned before loadApps runs because loadApps reads it; the chained
     * constructor leaves it at 0.
     */
    public AppListView(Context context, int mode) {
        this(context);
        this.mode = mode;
        loadApps();
    }

    private void loadApps() {
        // Each match is one launcher activity rather than one package, and nothing removes
        // duplicates, so a package with two launcher activities gives two rows.
        Intent main = new Intent(Intent.ACTION_MAIN, null);
        main.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> packageList;
        List<AppInfo> apps = new ArrayList<>();

        packageList = context.getPackageManager().queryIntentActivities(main, PackageManager.GET_META_DATA);
        for (ResolveInfo info : packageList) {
            if (mode == 1) {
                // Apps which request the camera permission
                try {
                    // A package can vanish between the query and this lookup; the
                    // NameNotFoundException is caught below and that entry is just left out.
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(info.activityInfo.packageName, PackageManager.GET_PERMISSIONS);
                    String[] requestedPermissions = packageInfo.requestedPermissions;
                    if (requestedPermissions != null && (Arrays.asList(requestedPermissions).contains("android.permission.CAMERA"))) {
                        apps.add(new AppInfo(info.loadLabel(context.getPackageManager()).toString(), info.activityInfo.packageName));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (mode == 2) {
                // Apps which request the privileged call permission
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(info.activityInfo.packageName, PackageManager.GET_PERMISSIONS);
                    String[] requestedPermissions = packageInfo.requestedPermissions;
                    if (requestedPermissions != null && (Arrays.asList(requestedPermissions).contains("android.permission.CALL_PRIVILEGED"))) {
                        apps.add(new AppInfo(info.loadLabel(context.getPackageManager()).toString(), info.activityInfo.packageName));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                // Leaves this app's own launcher entry out of the unfiltered list.
                if (!info.activityInfo.packageName.equals(context.getPackageName()))
                    apps.add(new AppInfo(info.loadLabel(context.getPackageManager()).toString(), info.activityInfo.packageName));
            }
        }

        // Case-insensitive order by label, for example "alarm" before "Browser", which a plain
        // compareTo would reverse since uppercase sorts first.
        Collections.sort(apps, new Comparator<AppInfo>() {
            public int compare(AppInfo app1, AppInfo app2) {
                return app1.getName().toLowerCase().compareTo(app2.getName().toLowerCase());
            }
        });

        // Fixed rows are added before the sorted apps, so they stay on top and are never sorted in
        // with the rest.
        List<AppInfo> allPackages = new ArrayList<>();

        // In mode 0, add camera/dialer/delete as the first three rows
        if (mode == 0) {
            AppInfo camera = new AppInfo();
            camera.setName(context.getString(R.string.lockscreen_camera));
            // Marker value rather than a real package; getView matches it to pick a built-in icon,
            // and the listener receives it unchanged.
            camera.setPackageName("camera");
            allPackages.add(camera);

            AppInfo dialer = new AppInfo();
            dialer.setName(context.getString(R.string.lockscreen_dialer));
            dialer.setPackageName("dialer");
            allPackages.add(dialer);

            AppInfo delete = new AppInfo();
            delete.setName(context.getString(R.string.delete));
            delete.setPackageName("delete");
            allPackages.add(delete);
        }

        for (AppInfo app : apps) {
            allPackages.add(new AppInfo(app.getName(), app.getPackageName()));
        }

        // Set new adapter
        setAdapter(new AppAdapter(context, allPackages, context.getPackageManager()));
    }

    public void setOnAppSelectedListener(AppSelectedListener listener) {
        this.listener = listener;
    }

    private class AppAdapter extends BaseAdapter {

        private Context context;
        private List<AppInfo> apps;

        public AppAdapter(Context context, List<AppInfo> apps, PackageManager pm) {
            this.context = context;
            this.apps = apps;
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
            // Ids are just positions; they are not stable if the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final AppInfo appInfo = apps.get(position);
            View view = convertView;

            // Recycled rows are reused as they are, so every field below must be set on each bind.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.view_app_list_item, null);
            }

            ImageView iconView = (ImageView) view.findViewById(R.id.icon);
            TextView titleView = (TextView) view.findViewById(R.id.title);

            try {
                if (appInfo.getPackageName().equals("camera")) {
                    iconView.setImageDrawable(AppListView.this.context.getResources().getDrawable(R.drawable.ic_camera_alt_black_36dp));
                } else if (appInfo.getPackageName().equals("dialer")) {
                    iconView.setImageDrawable(AppListView.this.context.getResources().getDrawable(R.drawable.ic_call_black_36dp));
                } else if (appInfo.getPackageName().equals("delete")) {
                    iconView.setImageDrawable(AppListView.this.context.getResources().getDrawable(R.drawable.ic_close_black_36dp));
                } else {
                    // Only this branch can throw NameNotFoundException; if it does, the title is
                    // still set and the icon is left untouched.
                    iconView.setImageDrawable(AppListView.this.context.getPackageManager().getApplicationIcon(appInfo.getPackageName()));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            titleView.setText(appInfo.getName());
            // A new click handler is attached on every bind so that a recycled row reports the
            // entry now shown in it, captured through the final appInfo.
            view.findViewById(R.id.selectable).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onAppSelected(appInfo.getPackageName());
                }
            });

            return view;
        }
    }
}
