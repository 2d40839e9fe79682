/*
 * A window without title bar that shows one entry of the popup service's notification queue and
 * pages through it. The state it works on lives in the service reached through
 * NotificationService.getInstance(): the queue, the current index and the popupAffichee flag; the
 * activity itself keeps only its views and a static pointer to the live instance. Each action
 * changes that state first and then calls updateView, which clamps the index, redraws and closes
 * the window once the queue is empty.
 */
package com.dalratix.notifications.commons.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalratix.notifications.commons.NotificationUtil;
import com.dalratix.notifications.commons.R;
import com.dalratix.notifications.commons.bean.NotificationBean;
import com.dalratix.notifications.commons.service.NotificationService;

import java.util.List;

/**
 * Shows the popup service's queue, one notification at a time at the service's navigation index:
 * previous/next move through it, "view" opens the notification, "close" dismisses them all.
 */
public class PopupActivity extends Activity {

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at the dying instance,
	 * so a newer instance created before an old one is destroyed stays registered.
	 */
	private static PopupActivity instance = null;

	private TextView title;
	private TextView text;
	private TextView index;
	private View previous;
	private View next;

	public static PopupActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.commons_popup);
		instance = this;
		title = (TextView) findViewById(R.id.commons_popup_title);
		text = (TextView) findViewById(R.id.commons_popup_text);
		index = (TextView) findViewById(R.id.commons_popup_index);
		previous = findViewById(R.id.commons_popup_previous);
		next = findViewById(R.id.commons_popup_next);
		previous.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				move(-1);
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				move(1);
			}
		});
		findViewById(R.id.commons_popup_view).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getPopupService().vibrationClick();
				NotificationBean notification = getPopupService().getNotifications().get(getPopupService().getCurrentIndex());
				NotificationUtil.launchNotification(notification, PopupActivity.this);
				// Removal shifts later entries down while the index stays, so updateView shows the
				// next entry; if the removed one was last, say index 2 of 3, the index clamps to
				// 1, and an empty queue closes the window.
				getPopupService().supprimerNotification(notification);
				NotificationService.getInstance().setDesactiverReminder(true);
				updateView();
			}
		});
		findViewById(R.id.commons_popup_close).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getPopupService().vibrationClick();
				// Empties the service's own list in place before finishing; onDestroy then clears
				// popupAffichee.
				getPopupService().getNotifications().clear();
				NotificationService.getInstance().setDesactiverReminder(true);
				finish();
			}
		});
		// First draw; an empty queue here finishes the activity at once.
		updateView();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An intent delivered to the running instance, not a new one, may come with a longer
		// queue, so the view is drawn again from the service.
		updateView();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		// Runs however the window closes, so the service's popupAffichee flag never stays true
		// after the popup is gone.
		getPopupService().setPopupAffichee(false);
		super.onDestroy();
	}

	/**
	 * Shows the notification at the service's index; an empty queue closes the popup.
	 */
	public void updateView() {
		List<NotificationBean> queue = getPopupService().getNotifications();
		if (queue.isEmpty()) {
			finish();
			return;
		}
		// Clamps into 0..size-1 and writes the result back, so a stale index from the service or
		// from move() cannot go out of range: index 5 with 3 entries becomes 2, index -1 becomes
		// 0.
		int current = Math.max(0, Math.min(getPopupService().getCurrentIndex(), queue.size() - 1));
		getPopupService().setCurrentIndex(current);
		NotificationBean notification = queue.get(current);
		// hidetext, default false, is passed negated to getTexteNotification; the title is set
		// whatever its value.
		boolean hideText = NotificationService.getInstance().getPreferences().getBoolean("hidetext", false);
		title.setText(NotificationUtil.getTitreNotification(notification, true, false));
		text.setText(NotificationUtil.getTexteNotification(notification, true, !hideText,
				getString(R.string.new_notification), getString(R.string.new_notifications)));
		// Shown 1-based: index 0 of 3 entries reads "1/3".
		index.setText((current + 1) + "/" + queue.size());
		// The arrows are disabled at the ends, and move() does not check bounds itself; the clamp
		// in updateView keeps the index valid either way.
		previous.setEnabled(current > 0);
		next.setEnabled(current < queue.size() - 1);
	}

	private void move(int step) {
		getPopupService().vibrationClick();
		getPopupService().setCurrentIndex(getPopupService().getCurrentIndex() + step);
		updateView();
	}

	/**
	 * Looked up on every call rather than kept, so it always follows NotificationService's current
	 * popup service.
	 */
	private PopupService getPopupService() {
		return NotificationService.getInstance().getPopupService();
	}
}
