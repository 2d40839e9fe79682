/*
 * Opens the stored notification whose list position arrives in EXTRA_INDEX, removes it from
 * NotificationStore, and finishes at once. FLAG_SHOW_WHEN_LOCKED lets the activity appear above
 * the lock screen.
 */
package com.welveto.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.welveto.model.NotificationItem;
import com.welveto.service.NotificationStore;
import com.welveto.utils.NotificationActions;

public class WidgetNotificationActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		
		int index = getIntent().getIntExtra(NotificationWidgetProvider.EXTRA_INDEX, -1);
		
		// The -1 default marks a missing extra. The size check skips stale positions, such as
		// index 3 when only 3 items remain.
		if (index != -1 && NotificationStore.getAll().size() > index) {
			NotificationItem item = (NotificationItem) NotificationStore.getAll().get(index);
			NotificationActions.open(this, item.getId());
			NotificationStore.getAll().remove(item);
		}
		
		finish();
	}
}
