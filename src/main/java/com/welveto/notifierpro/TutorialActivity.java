/*
 * Full-screen tutorial that reuses the banner layout. It hides the title, paints the layout's main
 * view black, shows pages from TutorialPagerAdapter in a ViewPager, and ties a circle indicator to
 * that pager.
 */
package com.welveto.notifierpro;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.dalratix.notificationtoaster.R;
import com.viewpagerindicator.CirclePageIndicator;

public class TutorialActivity extends Activity {
	static int pageCount = 2;
	private ViewPager pager;
	private TutorialPagerAdapter pagerAdapter;
	Context context;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature is requested before setContentView, because Android rejects this
		// request once content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.banner);
		View background = this.findViewById(R.id.banner_pager_main);
		background.setBackgroundColor(Color.BLACK);
		
		// The activity itself is kept as its context.
		this.context = this;
		
		this.pagerAdapter = new TutorialPagerAdapter(this);
		this.pager = (ViewPager) findViewById(R.id.banner_pager);
		this.pager.setAdapter(this.pagerAdapter);
		
		CirclePageIndicator indicator = (CirclePageIndicator)findViewById(R.id.banner_indicator);
		// The indicator is bound to the same pager that received the adapter, so its dots follow
		// the tutorial pages.
		indicator.setViewPager((ViewPager)findViewById(R.id.banner_pager));
		indicator.setVisibility(View.VISIBLE);
	}
}
