/*
 * Full-screen tutorial screen with no title bar. It loads the tutorial layout, turns the name bar
 * black, fills a ViewPager from a TutorialPagerAdapter, and attaches a circle indicator that
 * tracks the pager's pages.
 */
package com.welveto.tutorial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.welveto.ResourceIds;
import com.welveto.ResourceLayouts;
import com.viewpagerindicator.CirclePageIndicator;

public class Tutorial1Activity extends Activity {
	private TutorialPagerAdapter adapter;
	private ViewPager pager;
	Context context;
	static int initialPage = 1;
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// Has to come before setContentView, because Android throws if window features are
		// requested after content is added.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView( ResourceLayouts.tutorial );
		View namebar = findViewById( ResourceIds.namebar );
		namebar.setBackgroundColor( Color.BLACK );
		context = this;
		
		adapter = new TutorialPagerAdapter( this );
		pager = (ViewPager) findViewById( ResourceIds.pager );
		pager.setAdapter(adapter);

		CirclePageIndicator circle_indicator = (CirclePageIndicator) findViewById( ResourceIds.circleIndicator );
		// The indicator is bound only after setAdapter, because it reads the pager's adapter when
		// it is attached.
		circle_indicator.setViewPager( (ViewPager) findViewById( ResourceIds.pager ) );
		
	}
}
