/*
 * Shows the banner layout without a title bar, filling its ViewPager from a Tutorial2PagerAdapter
 * tied to this activity and setting the pager's container to opaque black.
 */
package com.welveto.notifierpro;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.dalratix.notificationtoaster.R;

public class Tutorial2Activity extends Activity {
	Context context;

    static int bannerIndex = 2;

	private ViewPager pager;

	private Tutorial2PagerAdapter pagerAdapter;

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		// Placed ahead of setContentView on purpose: asking for a window feature once content
		// exists throws an exception.
		requestWindowFeature (Window.FEATURE_NO_TITLE);

		setContentView (R.layout.banner);
        findViewById (R.id.banner_pager_main).setBackgroundColor (0xFF000000);

		context = this;

		pagerAdapter = new Tutorial2PagerAdapter (this);

		pager = (ViewPager) findViewById (R.id.banner_pager);
		pager.setAdapter (pagerAdapter);
    }
}
