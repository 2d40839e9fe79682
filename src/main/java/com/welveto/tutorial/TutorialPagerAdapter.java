/*
 * Hands the activity's context and two tutorial images, in page order, to ImagePagerAdapter.
 */
package com.welveto.tutorial;

import com.welveto.DrawableIds;
import com.welveto.view.ImagePagerAdapter;

/** The tutorial's pages, one image each. */
class TutorialPagerAdapter extends ImagePagerAdapter {
	TutorialPagerAdapter(Tutorial1Activity activity) {
		super(activity.context, DrawableIds.tutorial_page1, DrawableIds.tutorial_page2);
	}
}
