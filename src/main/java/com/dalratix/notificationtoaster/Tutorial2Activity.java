/*
 * Shows the tutorial opened when the service first launches, as a swipeable pager of two
 * full-screen images. Tapping the second image marks the first launch as done in shared
 * preferences and opens the app chooser. The pager adapter uses each page's ImageView itself as
 * the page key, and it adds views to the pager and removes them again as the user moves between
 * pages.
 */
package com.dalratix.notificationtoaster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

/**
 * The Tutorial activity used in the case of the {@link NotifierProAccessibilityService}
 * Displayed on the first launch of the service.
 *
 */
public class Tutorial2Activity extends Activity{
	private AwesomePagerAdapter awesomeAdapter;
	private ViewPager awesomePager;
	/**
	 * Holds this activity so that the inner adapter and its click listener can use it as a
	 * Context.
	 */
	private Context cxt;
	/**
	 * The number of pages, which matches the two positions instantiateItem handles.
	 */
	private static int NUM_AWESOME_VIEWS = 2;
	


@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.banner);
		
		cxt=this;
		
		awesomeAdapter = new AwesomePagerAdapter();
		awesomePager = (ViewPager) findViewById(R.id.banner_pager);
		awesomePager.setAdapter(awesomeAdapter);
	}
	
private class AwesomePagerAdapter  extends  PagerAdapter {

	@Override
	public int getCount() {
		return NUM_AWESOME_VIEWS;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the key, so checking identity is enough.
		return view == object;
	}
	
	@Override
	public Object instantiateItem(View collection, int position) {
		// Any position other than 0 or 1 would return null, but the page count of 2 keeps
		// positions within that range.
		View retour = null;

		if (position == 0 ) {
			ImageView image = new ImageView(cxt);
			image.setImageDrawable(getResources().getDrawable(R.drawable.tuto2dither));
			// FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			((ViewPager) collection).addView(image );
			retour = image;
		}
		else if (position == 1) {
			ImageView image = new ImageView(cxt);
			image.setImageDrawable(getResources().getDrawable(R.drawable.tuto3dither));
			image.setScaleType(ImageView.ScaleType.FIT_XY);	
			image.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					//End application launch
					SharedPreferences prefs=cxt.getSharedPreferences(cxt.getString(R.string.prefsName),MODE_PRIVATE);
					SharedPreferences.Editor editor=prefs.edit();
					// Writing this flag to false records that the tutorial has been completed.
					editor.putBoolean("firstlaunch", false);
					editor.commit();
					
					// No NEW_TASK flag is needed, because the chooser is started from an activity
					// context.
					Intent intent=new Intent(cxt,NotifierProMultiChoiceAppList.class);
					cxt.startActivity(intent);
				}
			});
			((ViewPager) collection).addView(image);
			retour=image ;
		}
		return retour;
	}

	/**
	 * The object passed in is the view returned as the key, so it can be removed directly.
	 */
	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
		
	}

	@Override
	public void finishUpdate(View container) {}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {}

	/**
	 * No pager state is saved, which is consistent with restoreState being empty.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {}

	}

}
