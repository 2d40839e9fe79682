/*
 * Feeds a ViewPager one ImageView per drawable id given to the constructor. Each page's view is
 * created when the pager asks for it and removed from the container when the pager discards it.
 */
package com.welveto.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Pages of a tutorial, one image each. */
public class ImagePagerAdapter extends PagerAdapter {
	private final Context context;
	private final int[] pages;

	public ImagePagerAdapter(Context context, int... pages) {
		this.context = context;
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page's key, so a view matches its
		// key only by identity.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setImageResource(pages[position]);
		// FIT_XY stretches the image to fill the whole page, without keeping its aspect ratio.
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
