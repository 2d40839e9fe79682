/*
 * Builds the tutorial pager. The constructor collects one image resource per page from
 * TutorialActivity and hands them to ImagePagerAdapter. Each page inflated later gets its title
 * and text by position from the same activity. Its image goes into the page's own image container
 * through the superclass, before the page joins the pager.
 */
package com.welveto.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalratix.notificationtoaster.R;
import com.welveto.view.ImagePagerAdapter;

/**
 * The tutorial's pages: each a title, the page's image and a text, as TutorialActivity looks them
 * up by the page's name.
 */
final class TutorialPagerAdapter extends ImagePagerAdapter {
    private final TutorialActivity activity;

    TutorialPagerAdapter(TutorialActivity activity) {
        super(activity, images(activity));
        this.activity = activity;
    }

    /**
     * Runs inside the super call, before the activity field is set, so it has to be static and
     * take the activity as a parameter.
     */
    private static int[] images(TutorialActivity activity) {
        int[] images = new int[activity.pageCount];
        for (int i = 0; i < images.length; i++) {
            images[i] = TutorialActivity.getPageResourceId(activity, i);
        }
        return images;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(activity).inflate(R.layout.tutorial_q_page, container, false);
        ((TextView) page.findViewById(R.id.tutorial_q_title)).setText(TutorialActivity.getPageTitle(activity, position));
        ((TextView) page.findViewById(R.id.tutorial_q_text)).setText(TutorialActivity.getPageText(activity, position));
        super.instantiateItem((ViewGroup) page.findViewById(R.id.tutorial_q_image), position);
        container.addView(page);
        return page;
    }
}
