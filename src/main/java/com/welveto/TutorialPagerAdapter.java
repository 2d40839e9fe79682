/*
 * Supplies the tutorial pager's pages. The page count comes from the activity's pageCount, and
 * each page's layout, title and text come from TutorialActivity's static lookups by position. Each
 * page view is its own key object: it is added when created, matched by identity and removed when
 * destroyed.
 */
package com.welveto;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The tutorial's pages: each the page's layout with its title and text, as TutorialActivity looks
 * them up by the page's name.
 */
final class TutorialPagerAdapter extends PagerAdapter {
    private final TutorialActivity activity;

    TutorialPagerAdapter(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The container is passed only for layout parameters; attachToRoot is false because the
        // view is added explicitly below. Every page layout must contain both text ids, or
        // findViewById returns null and setText throws.
        View page = LayoutInflater.from(activity).inflate(TutorialActivity.getPageLayout(activity, position), container, false);
        ((TextView) page.findViewById(ViewIds.tutorial_page_title)).setText(TutorialActivity.getPageTitle(activity, position));
        ((TextView) page.findViewById(ViewIds.tutorial_page_text)).setText(TutorialActivity.getPageText(activity, position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView in instantiateItem; the object is the view returned there.
        container.removeView((View) object);
    }
}
