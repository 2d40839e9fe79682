/*
 * Feeds the popup's ViewPager one page per queue entry and keeps the queue's current index
 * following the page in view. The count is read from the queue each time. getItemPosition returns
 * POSITION_NONE, so notifyDataSetChanged rebuilds every page. setPager must be called before
 * refresh.
 */
package com.welveto;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;

/** One page for each entry of the popup's queue; the page in view is the queue's current one. */
final class PopupPagerAdapter extends PagerAdapter {
    private final PopupActivity activity;
    /**
     * Set through setPager; refresh dereferences it, so it must be set first.
     */
    private JazzyViewPager pager;

    PopupPagerAdapter(PopupActivity activity) {
        this.activity = activity;
    }

    void setPager(JazzyViewPager pager) {
        this.pager = pager;
    }

    @Override
    public int getCount() {
        return PopupActivity.getQueueEntries(activity).size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false and then added by hand, so the pager controls when the
        // page joins the container.
        RelativeLayout page = (RelativeLayout) LayoutInflater.from(activity).inflate(LayoutIds.popup_c_page, container, false);
        activity.bindNotification(page, (NotificationEntry) PopupActivity.getQueueEntries(activity).get(position));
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
        // POSITION_NONE makes the ViewPager destroy and re-instantiate every page on
        // notifyDataSetChanged, so removed or reordered entries never leave a stale page.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Runs whenever the pager settles on a page, which keeps the queue's current index equal
        // to the visible position.
        activity.getQueue().setCurrentIndex(position);
    }

    /** The pages follow the queue; the pager stays on a page that is still there. */
    void refresh() {
        notifyDataSetChanged();
        // With 3 pages, viewing index 2, and one removed, the count becomes 2 and 2 ≥ 2, so the
        // pager moves to 1. An empty queue leaves the position alone.
        if (pager.getCurrentItem() >= getCount() && getCount() > 0) {
            pager.setCurrentItem(getCount() - 1);
        }
    }
}
