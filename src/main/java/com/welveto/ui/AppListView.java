/*
 * Horizontal container that inflates a list layout, attaches an adapter and starts a background
 * task to load applications in its constructor. showStatusMessage shows a toast whose condition
 * depends on device type and theme settings, and detaching from the window closes the adapter's
 * database.
 */
package com.welveto.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.StringRes;
import com.welveto.preferences.AppPrefs;
import com.welveto.utils.AppUtils;
import com.welveto.utils.ToastUtils;

import java.util.List;

/**
 * List of applications, loaded in the background.
 */
public class AppListView extends LinearLayout {

    Context context;
    ListView listView;
    AppListAdapter adapter;

    List items;

    /**
     * Fetched once in the constructor.
     */
    PackageManager packageManager;

    public AppListView(Context context) {
        this(context, null);
    }

    public AppListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        packageManager = context.getPackageManager();

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attach true places the layout inside this view, so the findViewById call
        // below searches it.
        inflater.inflate(LayoutRes.appListLayout, this, true);

        listView = (ListView) findViewById(IdRes.appList);
        adapter = new AppListAdapter(this, context);
        listView.setAdapter(adapter);

        // Each new view starts its own load task.
        new LoadAppsTask(this).execute();
    }

    // Display a short toasted message if necessary, depending on settings and device
    public final void showStatusMessage() {
        boolean showToast = false;
        // Tablets use the app-status preference; phones show the toast only with the toaster,
        // stock or type-setting themes, so any other phone theme never shows it.
        if (AppUtils.isTablet(context)) {
            showToast = AppPrefs.isShowAppStatus(context);
        } else if (AppUtils.isToasterTheme(context) || AppUtils.isStockTheme(context) || AppUtils.usesTypeSetting(context)) {
            showToast = AppPrefs.isShowAppIcons(context);
        }
        if (showToast) {
            ToastUtils.show(context, context.getString(StringRes.statusMessage));
        }
    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Close the db connection if the adapter is still in memory
        if (adapter != null) {
            adapter.getDatabase().close();
        }
    }

}
