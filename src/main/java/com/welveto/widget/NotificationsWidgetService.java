/*
 * Builds RemoteViews for the app widgets and pushes them each time the service is started with an
 * intent, then passes the start on to ClockService. A start marked with action 1 redraws one
 * widget, taking the expansion flag from the intent. Otherwise every id in EXTRA_APPWIDGET_IDS is
 * redrawn using NotificationWidgetProvider.isExpanded, and the list data is also refreshed when
 * REFRESH_LIST is set.
 */
package com.welveto.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.RemoteViews;

import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.utils.DateFormatUtils;

/**
 * Renders the widgets: the clock, clear all and, expanded, the list of stored notifications
 * (NotificationRemoteViewsService) whose rows open WidgetNotificationActivity. The clock is kept
 * ticking by ClockService's TIME_TICK receiver while the service runs.
 */
public class NotificationsWidgetService extends ClockService {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent skips all drawing and goes straight to ClockService.
		if (intent != null) {
			AppWidgetManager manager = AppWidgetManager.getInstance(this);
			// Action 1 is a resize of one widget, action 0 an update of them all.
			if (intent.getIntExtra("com.welveto.widget.ACTION", 0) == 1) {
				int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
				manager.updateAppWidget(appWidgetId, buildViews(appWidgetId, intent.getBooleanExtra("com.welveto.widget.IS_EXPANDED", false)));
			} else if (intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS) != null) {
				for (int appWidgetId : intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)) {
					manager.updateAppWidget(appWidgetId, buildViews(appWidgetId, NotificationWidgetProvider.isExpanded));
					if (intent.getBooleanExtra("com.welveto.widget.REFRESH_LIST", false)) {
						// Redrawing a widget does not reload its list; this call makes the list's
						// factory be asked for its rows again.
						manager.notifyAppWidgetViewDataChanged(appWidgetId, IdRes.widget_list);
					}
				}
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private RemoteViews buildViews(int appWidgetId, boolean expanded) {
		RemoteViews views = new RemoteViews(getPackageName(), expanded ? LayoutRes.notification_widget_expanded : LayoutRes.notification_widget_collapsed);
		// The clock text is fixed when the views are built, so it changes only when the widget is
		// rebuilt.
		views.setTextViewText(IdRes.widget_clock, DateFormatUtils.formatTime(this, System.currentTimeMillis()));
		views.setOnClickPendingIntent(IdRes.widget_clear, PendingIntent.getBroadcast(this, 0,
				new Intent(this, NotificationWidgetProvider.class).setAction(NotificationWidgetProvider.ACTION_CLEAR_ALL), 0));
		if (expanded) {
			// The widget id travels with the adapter intent. The template launches
			// WidgetNotificationActivity, and each row's fill-in intent adds its index to it.
			Intent list = new Intent(this, NotificationRemoteViewsService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			views.setRemoteAdapter(IdRes.widget_list, list);
			views.setPendingIntentTemplate(IdRes.widget_list, PendingIntent.getActivity(this, 0,
					new Intent(this, WidgetNotificationActivity.class), 0));
		}
		return views;
	}
}
