/*
 * Backs the popup's pager with PopupActivity's static pending list: one page per notification,
 * inflated here and bound by the activity.
 */
package com.welveto.popup;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welveto.ResourceLayouts;
import com.welveto.notification.Notification;

/**
 * One popup page per queued notification.
 */
final class NotificationPagerAdapter extends PagerAdapter {
    private final PopupActivity activity;

    NotificationPagerAdapter(PopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Read live on every call, so the page count follows the queue as it changes.
        return PopupActivity.getPendingNotifications().size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout page = (RelativeLayout) activity.getLayoutInflater().inflate(ResourceLayouts.popup_page, container, false);
        activity.bindNotificationView(page, (Notification) PopupActivity.getPendingNotifications().get(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key that instantiateItem returns, so identity is the match.
        return view == object;
    }

    /** Pages are rebuilt when the queue changes. */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged. E.g.
        // queue [A, B, C] losing B gives two fresh pages bound to A and C rather than a stale page
        // for B.
        return POSITION_NONE;
    }
}
