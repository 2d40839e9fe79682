/*
 * Feeds the top pager one page per reminder from LockscreenScheduler. The item list is copied at
 * construction and again on every notifyDataSetChanged, so the pager sees changes only after that
 * call. Each page is a freshly inflated view showing the reminder's title and message.
 */
package com.welveto.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.model.Reminder;
import com.welveto.service.LockscreenScheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * The top pager's pages: one per lockscreen item, as the scheduler held them when last told.
 */
class WidgetPagerAdapter extends PagerAdapter {
	private final LockscreenActivity activity;
	private List pages;

	WidgetPagerAdapter(LockscreenActivity activity, ViewPager pager) {
		this.activity = activity;
		this.pages = new ArrayList(LockscreenScheduler.getItems());
	}

	@Override
	public void notifyDataSetChanged() {
		// The copy is refreshed before the superclass notifies, because the pager re-reads
		// getCount and the pages right away.
		pages = new ArrayList(LockscreenScheduler.getItems());
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The cast requires the scheduler's items to be Reminders, and a position past the copied
		// list throws.
		Reminder reminder = (Reminder) pages.get(position);
		View page = LayoutInflater.from(activity).inflate(LayoutRes.notification_widget_item, container, false);
		((TextView) page.findViewById(IdRes.widget_item_title)).setText(reminder.getTitle());
		((TextView) page.findViewById(IdRes.widget_item_text)).setText(reminder.getMessage());
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and rebuild every page on each data change, so
		// edited reminders show their new text.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
