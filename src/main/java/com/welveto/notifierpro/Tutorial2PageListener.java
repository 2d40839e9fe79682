package com.welveto.notifierpro;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalratix.notificationtoaster.R;

/** The pages of the second tutorial screen, one image each (the pager's adapter). */
class Tutorial2PageListener extends PagerAdapter {
	private static final int[] PAGES = { R.drawable.tutorial2_page1, R.drawable.tutorial2_page2 };
	private final Tutorial2Activity activity;

	Tutorial2PageListener(Tutorial2Activity activity, byte unused) {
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
