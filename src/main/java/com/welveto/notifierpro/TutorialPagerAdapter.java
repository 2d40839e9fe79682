/*
 * Gives the tutorial's pager its two page images, in order, using the activity's context.
 */
package com.welveto.notifierpro;

import com.dalratix.notificationtoaster.R;
import com.welveto.view.ImagePagerAdapter;

/** The tutorial's pages, one image each. */
class TutorialPagerAdapter extends ImagePagerAdapter {
	TutorialPagerAdapter(TutorialActivity activity) {
		super(activity.context, R.drawable.tutorial_page1, R.drawable.tutorial_page2);
	}
}
