package com.dalratix.notifications.commons.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.dalratix.notifications.commons.IdRes;
import com.dalratix.notifications.commons.LayoutIds;

public class NotificationAppWidgetProvider extends AppWidgetProvider {
    /**
     * Rebuilds the widget's views so that tapping the button fires a PendingIntent carrying
     * ChangeStateAction. widgetNumber is only logged.
     */
    static void updateWidget(Context context, AppWidgetManager appWidgetManager,
                                       int appWidgetId, String widgetNumber)
    {
        Log.d("ExampleAppWidgetProvider", "updateAppWidget appWidgetId=" + appWidgetId + " titlePrefix=" + widgetNumber);

        Intent configIntent = new Intent(context, NotificationBroadcastReceiver.class);
        configIntent.setAction(ChangeStateAction);

        // The request code is 0 and no flags are set, so every widget instance resolves to an
        // equivalent PendingIntent, a broadcast to the receiver that handles the action.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, configIntent, 0);

        RemoteViews views = new RemoteViews(context.getPackageName(), LayoutIds.widgetLayout);
        views.setOnClickPendingIntent(IdRes.widgetButton, pendingIntent);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * The action string must match whatever handles ChangeStateAction, since the match is by exact
     * text.
     */
    static final String ChangeStateAction = "ChangeStateAction";

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Log.d("ExampleAppWidgetProvider", "onDeleted");

    }

    /**
     * This runs when the last widget instance is removed. It disables the receiver that onEnabled
     * enables.
     */
    @Override
    public void onDisabled(Context context) {
        Log.d("ExampleAppWidgetProvider", "onDisabled");

        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(context, NotificationBroadcastReceiver.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * This runs when the first widget instance is added. It enables NotificationBroadcastReceiver
     * without killing the app process.
     */
    @Override
    public void onEnabled(Context context) {
        Log.d("ExampleAppWidgetProvider", "onEnabled");

        PackageManager pm = context.getPackageManager();
        ComponentName name = new ComponentName(context, NotificationBroadcastReceiver.class);
        pm.setComponentEnabledSetting(name,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d("ExampleAppWidgetProvider", "onUpdate");

        // For each widget that needs an update:
        //   - Create a RemoteViews object for it
        //   - Tell the AppWidgetManager to show that views object for the widget.
        final int N = appWidgetIds.length;
        // An empty id array updates nothing.
        for (int i=0; i<N; i++) {
            int appWidgetId = appWidgetIds[i];
            updateWidget(context, appWidgetManager, appWidgetId, "truc");
        }
    }
}
