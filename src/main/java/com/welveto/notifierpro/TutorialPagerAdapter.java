package com.welveto.notifierpro;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalratix.notificationtoaster.R;

/** The tutorial's pages, one image each. */
class TutorialPagerAdapter extends PagerAdapter {
	private static final int[] PAGES = { R.drawable.tutorial_page1, R.drawable.tutorial_page2 };
	private final TutorialActivity activity;

	TutorialPagerAdapter(TutorialActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return TutorialActivity.pageCount;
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
