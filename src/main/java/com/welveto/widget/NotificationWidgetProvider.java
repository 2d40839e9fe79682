/*
 * Notification widget for the home screen and keyguard that hands its updates to
 * NotificationsWidgetService. It starts that service with an integer "ACTION" extra: 0 refreshes
 * the list of every instance, and 1 applies an expanded or collapsed state to one instance.
 * Lifecycle callbacks keep the service's static isRunning flag in step and stop the service once
 * no instances remain. Custom broadcasts either clear all stored notifications or only refresh the
 * clock.
 */
package com.welveto.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.welveto.DimenRes;
import com.welveto.model.NotificationItem;
import com.welveto.service.NotificationStore;
import com.welveto.utils.NotificationActions;

import java.util.List;

public class NotificationWidgetProvider extends AppWidgetProvider {
	
	public static String EXTRA_INDEX = "com.welveto.widget.notification_index";
	public static String ACTION_CLEAR_ALL = "com.welveto.widget.clearall";
	public static String ACTION_UPDATE_CLOCK = "com.welveto.widget.update_clock";
	
	/**
	 * Static, so one expanded state is shared by every widget instance and kept between callbacks.
	 */
	public static boolean isExpanded = false;
	

	
	/**
	 * Collects the IDs of all placed instances and sends them in one service start. showContent
	 * goes out as REFRESH_LIST: it is true after clearing and false for clock ticks.
	 */
	private static void refreshList(Context context, boolean showContent) {
		
		int[] appWidgetIds = AppWidgetManager.getInstance(
				context.getApplicationContext()).getAppWidgetIds(
				new ComponentName(context, NotificationWidgetProvider.class));
		
		Intent intent = new Intent(context.getApplicationContext(),
				NotificationsWidgetService.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
				appWidgetIds);
		intent.putExtra("com.welveto.widget.REFRESH_LIST", showContent);
		intent.putExtra("com.welveto.widget.ACTION", 0);
		context.startService(intent);
	}
	
	@Override
	public void onAppWidgetOptionsChanged(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId,
			Bundle newOptions) {
		
		Resources r = context.getResources();
		
		// The dimension is in pixels and the reported minimum height is in dp, so it is divided by
		// density first. For example, 200 px at density 2 gives 100 dp, and a minimum height of
		// 110 means expanded.
		boolean nextExpanded = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT) >= 
				r.getDimensionPixelSize(DimenRes.widget_expanded_min_height) / r.getDisplayMetrics().density;
		int category = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY);
		// Because && binds tighter than ||, the home screen always passes, while the keyguard passes
		// only when the expanded state actually flipped.
		if ((nextExpanded && !isExpanded || !nextExpanded && isExpanded) && 
				category == AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD || category == AppWidgetProviderInfo.WIDGET_CATEGORY_HOME_SCREEN) {
			// Stores the new state before sending it, so later option changes compare against it.
			isExpanded = nextExpanded;
			Intent intent = new Intent(context.getApplicationContext(),
					NotificationsWidgetService.class);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			intent.putExtra("com.welveto.widget.IS_EXPANDED", isExpanded);
			intent.putExtra(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY, category);
			intent.putExtra("com.welveto.widget.ACTION", 1);
			context.startService(intent);
		}
	}

	@Override
 	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, NotificationWidgetProvider.class));
		// Stops the service only once the last instance is gone, and treats a null array as none.
		if (ids == null
				|| ids.length == 0) {
			context.stopService(new Intent(context, NotificationsWidgetService.class));
		}
	}

	@Override
	public void onDisabled(Context context) {
		NotificationsWidgetService.isRunning = false;
		super.onDisabled(context);
		context.stopService(new Intent(context, NotificationsWidgetService.class));
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		NotificationsWidgetService.isRunning = true;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (intent.getAction().equals(ACTION_CLEAR_ALL)) {
			// Each stored item is dismissed by ID before the store is emptied, so none is left
			// behind in the store.
			for (NotificationItem item : (List<NotificationItem>) NotificationStore.getAll()) {
				NotificationActions.dismiss(context, item.getId());
			}
			NotificationStore.getAll().clear();
			refreshList(context, true);
		} else if (intent.getAction().equals(Intent.ACTION_TIME_TICK) || 
				intent.getAction().equals(ACTION_UPDATE_CLOCK)) {
			refreshList(context, false);
		}
		
		// Lets the base class dispatch the standard widget broadcasts to onUpdate, onDeleted and
		// the other callbacks.
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		refreshList(context, false);
		NotificationsWidgetService.isRunning = true;
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
	
	
}
