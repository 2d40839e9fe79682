/*
 * Pager adapter with a fixed three pages, building each view on demand. The middle page inflates
 * the iOS 7 layout and hands its top and bottom layouts to the activity for setup, while the side
 * pages are empty frames.
 */
package com.welveto.ui;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.welveto.IdRes;
import com.welveto.LayoutRes;

/**
 * iOS 7 style: three pages, the clock and unlock hint in the middle, an empty page on each side.
 */
class IOS7PagerAdapter extends PagerAdapter {
	private final LockscreenActivity activity;

	IOS7PagerAdapter(LockscreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page;
		if (position == 1) {
			page = LayoutInflater.from(activity).inflate(LayoutRes.lockscreen_ios7_page, container, false);
			// The cast relies on top_layout and bottom_layout in that layout being
			// RelativeLayouts.
			LockscreenActivity.setupTopLayoutFor(activity, (RelativeLayout) page.findViewById(IdRes.top_layout));
			LockscreenActivity.setupBottomLayoutFor(activity, (RelativeLayout) page.findViewById(IdRes.bottom_layout));
		} else {
			page = new FrameLayout(activity);
		}
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page view itself serves as the key object, which is why isViewFromObject compares by
		// identity.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
