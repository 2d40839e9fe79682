/*
 * Keeps the lockscreen's list of reminders, one per id, in a static list. It mirrors that list as
 * banner views on the lockscreen activity, but only when that activity exists and uses the Jelly
 * Bean layout. Each change updates the list first and the views second, then tells the top pager
 * through update(). refreshLayout() rebuilds every banner from the list, which covers the changes
 * made while no lockscreen showed.
 */
package com.welveto.service;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.model.Reminder;
import com.welveto.ui.LockscreenActivity;
import com.welveto.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The notifications for version Q's lockscreen list, oldest first, until the lockscreen clears
 * them; a showing (Jelly Bean style) lockscreen has a banner for each, newest on top.
 */
public class LockscreenScheduler {
    /**
     * Static, so every instance shares it. getItems() returns the list itself, so readers see
     * later changes. It holds only Reminders.
     */
    private static final List items = new ArrayList();

    /**
     * Maps a reminder id to its banner view. The map belongs to the instance and holds only
     * banners that this instance inserted.
     */
    private final Map<String, View> banners = new HashMap<String, View>();

    public static List getItems() {
        return items;
    }

    void add(Reminder reminder) {
        // An update to a known id replaces it in place and keeps its position: [a, b] plus b'
        // gives [a, b'], and a new c then gives [a, b', c].
        int index = indexOf(reminder.getId());
        if (index >= 0) {
            items.set(index, reminder);
        } else {
            items.add(reminder);
        }
        // The list changes even when no banner layout shows; refreshLayout() adds the banners
        // later.
        LockscreenActivity lockscreen = getLockscreen();
        if (lockscreen != null) {
            show(lockscreen, reminder);
            update(lockscreen);
        }
    }

    void remove(String id) {
        int index = indexOf(id);
        if (index >= 0) {
            items.remove(index);
        }
        // The banner is dropped from the map even when no lockscreen shows, so the map never keeps
        // a stale view.
        View banner = banners.remove(id);
        LockscreenActivity lockscreen = getLockscreen();
        if (lockscreen != null && banner != null) {
            lockscreen.removeBanner(banner);
            update(lockscreen);
        }
    }

    public void clear() {
        items.clear();
        banners.clear();
        LockscreenActivity lockscreen = getLockscreen();
        if (lockscreen != null) {
            // The pager is told so that it stops showing the cleared items.
            update(lockscreen);
        }
    }

    /** Lays the banners out again, one per item, on the lockscreen that shows. */
    public void refreshLayout() {
        LockscreenActivity lockscreen = getLockscreen();
        if (lockscreen == null) {
            return;
        }
        // Removing all tracked banners first keeps show() from refilling old views, so each item
        // gets a fresh banner, inserted in list order.
        for (View banner : banners.values()) {
            lockscreen.removeBanner(banner);
        }
        banners.clear();
        for (Object item : items) {
            show(lockscreen, (Reminder) item);
        }
        update(lockscreen);
    }

    private static LockscreenActivity getLockscreen() {
        LockscreenActivity lockscreen = LockscreenActivity.getInstance();
        // Only the Jelly Bean layout has banners.
        return lockscreen != null && AppUtils.isJellyBeanStyle(lockscreen) ? lockscreen : null;
    }

    /**
     * A linear scan that returns -1 when the id is absent. Every item must be a Reminder with a
     * non-null id.
     */
    private static int indexOf(String id) {
        for (int i = 0; i < items.size(); i++) {
            if (((Reminder) items.get(i)).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private void show(LockscreenActivity lockscreen, Reminder reminder) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A known id refills and updates its existing banner instead of inserting a second one.
        View banner = banners.get(reminder.getId());
        if (banner != null) {
            fill(banner, reminder);
            lockscreen.updateBanner(banner, params);
            return;
        }
        // The view is inflated without a parent; insertBanner attaches it with the given params.
        banner = LayoutInflater.from(lockscreen).inflate(LayoutRes.notification_widget_item, null);
        fill(banner, reminder);
        banners.put(reminder.getId(), banner);
        lockscreen.insertBanner(banner, params);
    }

    static void fill(View view, Reminder reminder) {
        ((TextView) view.findViewById(IdRes.widget_item_title)).setText(reminder.getTitle());
        ((TextView) view.findViewById(IdRes.widget_item_text)).setText(reminder.getMessage());
    }

    /** The top pager pages through the items: it learns of the change, then shows or hides. */
    private static void update(LockscreenActivity lockscreen) {
        ViewPager widgetPager = (ViewPager) lockscreen.findViewById(IdRes.widget_pager);
        // The pager may be missing or may have no adapter yet; in that case only its visibility is
        // updated.
        if (widgetPager != null && widgetPager.getAdapter() != null) {
            widgetPager.getAdapter().notifyDataSetChanged();
        }
        lockscreen.updatePagerVisibility();
    }
}
