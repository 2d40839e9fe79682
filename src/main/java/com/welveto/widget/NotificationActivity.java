/*
 * Shows the stored notification chosen by the launch intent's index, removes it from the store,
 * then closes at once.
 */
package com.welveto.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.welveto.NotificationDispatcher;
import com.welveto.model.NotificationItem;
import com.welveto.service.NotificationStore;

public class NotificationActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		
		int index = getIntent().getIntExtra(NotificationWidgetProvider.EXTRA_INDEX, -1);
		// Skips a missing extra (-1) or an out-of-range index, such as 2 when only two items
		// remain.
		if (index != -1 && NotificationStore.getAll().size() > index) {
			NotificationItem item = (NotificationItem) NotificationStore.getAll().get(index);
			NotificationDispatcher.show(this, item.getId());
			NotificationStore.getAll().remove(item);
		}
		
		// Runs on every path, including when nothing was shown.
		finish();
	}
}
