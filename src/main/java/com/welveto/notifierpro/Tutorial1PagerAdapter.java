/*
 * Gives the first tutorial's pager its two page images, in order, using the activity's context
 * field.
 */
package com.welveto.notifierpro;

import com.dalratix.notificationtoaster.R;
import com.welveto.view.ImagePagerAdapter;

/** The pages of the first tutorial screen, one image each (the pager's adapter). */
class Tutorial1PagerAdapter extends ImagePagerAdapter {
	Tutorial1PagerAdapter(Tutorial1Activity activity) {
		super(activity.context, R.drawable.tutorial1_page1, R.drawable.tutorial1_page2);
	}
}
