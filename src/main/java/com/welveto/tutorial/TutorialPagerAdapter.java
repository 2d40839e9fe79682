package com.welveto.tutorial;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welveto.DrawableIds;

/** The tutorial's pages, one image each. */
class TutorialPagerAdapter extends PagerAdapter {
	private static final int[] PAGES = { DrawableIds.tutorial_page1, DrawableIds.tutorial_page2 };
	private final Tutorial1Activity activity;

	TutorialPagerAdapter(Tutorial1Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return PAGES.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(activity.context);
		image.setImageResource(PAGES[position]);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
