/*
 * Fills the lockscreen's side panel with one text row per launchable app, in the order the package
 * manager lists them. Tapping a row starts that app, then asks the hosting LockscreenActivity to
 * run its background task.
 */
package com.welveto.panels;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.ui.LockscreenActivity;

/**
 * The lockscreen's side (shortcut) panel: the launchable apps; a tap opens one and unlocks.
 */
public class WidgetPanelHolder extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View panel = inflater.inflate(LayoutRes.lockscreen_side_panel, container, false);
        LinearLayout list = (LinearLayout) panel.findViewById(IdRes.side_panel_list);
        PackageManager pm = getActivity().getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Every activity that answers MAIN with the LAUNCHER category, i.e. each app-drawer entry.
        for (ResolveInfo app : pm.queryIntentActivities(launcher, 0)) {
            TextView shortcut = new TextView(getActivity());
            shortcut.setText(app.loadLabel(pm));
            // setPadding takes pixels, so the spacing does not scale with screen density.
            shortcut.setPadding(16, 16, 16, 16);
            // Copies the launcher intent's action and category and pins it to this one activity;
            // NEW_TASK starts the app in its own task.
            final Intent open = new Intent(launcher).setClassName(app.activityInfo.packageName, app.activityInfo.name)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shortcut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The host must be a LockscreenActivity, or the cast on the next line throws.
                    startActivity(open);
                    ((LockscreenActivity) getActivity()).startBackgroundTask();
                }
            });
            list.addView(shortcut);
        }
        return panel;
    }
}
