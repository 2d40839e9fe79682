/*
 * Pager adapter over the activity's page data. The count and each page's item come from its item
 * list, each page is inflated and bound by the activity, and the settled page's index is written
 * back as the current one.
 */
package com.welveto.ui;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welveto.LayoutRes;
import com.welveto.service.PopupItem;

/** One page for each item of the popup's queue; the page in view is the queue's current one. */
final class PopupPagerAdapter extends PagerAdapter {
    private final PopupActivity activity;

    PopupPagerAdapter(PopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Read on each call. After the list changes, refresh must run before the pager next asks,
        // because ViewPager checks the count against what it was last told.
        return activity.getPageData().getItems().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout page = (RelativeLayout) LayoutInflater.from(activity).inflate(LayoutRes.popup_q_page, container, false);
        activity.bindPage(page, (PopupItem) activity.getPageData().getItems().get(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Every page is built again when the queue changed. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Keeps the current index on the page in view; after a swipe to the third page it becomes
        // 2.
        activity.getPageData().setCurrentIndex(position);
    }

    void refresh() {
        notifyDataSetChanged();
    }
}
