/*
 * Feeds a JazzyViewPager one inflated preview page per style, styleCount pages in all. Page n
 * previews clockStyles[n]. setPager must be called before the first page is built, because that
 * pager is the inflation parent.
 */
package com.welveto.configuration;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalratix.notificationtoaster.R;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;

/** One page per clock style: a preview of the clock in that style. */
class StylePagerAdapter extends PagerAdapter {
    private final ClockStyleSelectorActivity activity;
    private JazzyViewPager pager;

    StylePagerAdapter(ClockStyleSelectorActivity activity) {
        this.activity = activity;
    }

    void setPager(JazzyViewPager pager) {
        this.pager = pager;
    }

    @Override
    public int getCount() {
        // Must not exceed clockStyles.length, or instantiateItem indexes past the array.
        return activity.styleCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is returned as its own key object, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The pager only supplies layout params here, since attachToRoot is false. The page is
        // added to the container two lines below.
        LinearLayout page = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.clock_style_page_c, pager, false);
        activity.setupClockPreview(activity.clockStyles[position], page);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Nothing is cached. A page that leaves range is removed and later inflated again.
        container.removeView((View) object);
    }
}
