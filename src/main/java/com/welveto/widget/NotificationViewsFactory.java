/*
 * Supplies the rows of the widget's notification list from NotificationStore. The store is read
 * afresh on every count and row request, not cached. Each row shows the item's title and text and
 * carries a fill-in intent with its position under EXTRA_INDEX. That intent is merged into the
 * list's pending intent template, which NotificationsWidgetService sets.
 */
package com.welveto.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.model.NotificationItem;
import com.welveto.service.NotificationStore;

/** The rows of the widget's list: the stored notifications, each opened by its index. */
class NotificationViewsFactory implements RemoteViewsService.RemoteViewsFactory {
	private final Context context;

	NotificationViewsFactory(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return NotificationStore.getAll().size();
	}

	@Override
	public RemoteViews getViewAt(int position) {
		// The position indexes the store's current list, and the cast requires every stored entry
		// to be a NotificationItem.
		NotificationItem item = (NotificationItem) NotificationStore.getAll().get(position);
		RemoteViews row = new RemoteViews(context.getPackageName(), LayoutRes.notification_widget_item);
		row.setTextViewText(IdRes.widget_item_title, item.getNotification().getTitle());
		row.setTextViewText(IdRes.widget_item_text, item.getNotification().getText());
		row.setOnClickFillInIntent(IdRes.widget_item, new Intent().putExtra(NotificationWidgetProvider.EXTRA_INDEX, position));
		return row;
	}

	@Override
	public RemoteViews getLoadingView() {
		return null;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions and hasStableIds reports false, so an id does not follow a
		// notification when the list changes.
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onDataSetChanged() {
	}

	@Override
	public void onDestroy() {
	}
}
