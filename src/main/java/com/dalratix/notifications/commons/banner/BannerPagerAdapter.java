package com.dalratix.notifications.commons.banner;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Prend en charge l'adapter du ViewPager de la popup.
 * Seule la page du milieu (position 1) est instanciée.
 */
public abstract class BannerPagerAdapter extends PagerAdapter {
	/**
	 * Le nombre de pages dans le ViewPager de la popup
	 */
	private static int PAGER_PAGES_NUMBER = 3;
	
	
	/**
	 * Removes the view added in instantiateItem; the container is assumed to be a ViewPager.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
	    ((ViewPager) container).removeView((View) object);
	}
	
	@Override
	public void finishUpdate(View container) {
		
	}
	
	@Override
	public int getCount() {
		return PAGER_PAGES_NUMBER;
	}
	
	@Override
	public Object instantiateItem(View container, int position) {	
		// Only position 1 gets a view; positions 0 and 2 return null, so the pager keeps one real
		// page flanked by two empty slots.
		View linLayout = null;
		if(position == 1)
		{
			linLayout = initView();
			((ViewPager) container).addView(linLayout, 0);
		}
	   	return linLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
	        // The cast means the object must be a LinearLayout; initView must return one, or this
	        // throws ClassCastException.
	        return view==((LinearLayout) object);
	}
	
	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
		
	}
	
	@Override
	public Parcelable saveState() {
		// No pager state is saved, so nothing is restored on recreation.
		return null;
	}
	
	@Override
	public void startUpdate(View arg0) {
		
	}

	/**
	 * Initialiser une page
	 * @return la vue qui a été initialisée
	 */
	public abstract View initView();	
}
