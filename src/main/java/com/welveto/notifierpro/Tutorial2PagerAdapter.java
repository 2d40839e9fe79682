/*
 * Gives the second tutorial's pager its two page images, in order, using the activity's context
 * field.
 */
package com.welveto.notifierpro;

import com.dalratix.notificationtoaster.R;
import com.welveto.view.ImagePagerAdapter;

/** The pages of the second tutorial screen, one image each (the pager's adapter). */
class Tutorial2PagerAdapter extends ImagePagerAdapter {
	Tutorial2PagerAdapter(Tutorial2Activity activity) {
		super(activity.context, R.drawable.tutorial2_page1, R.drawable.tutorial2_page2);
	}
}
