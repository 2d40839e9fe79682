/*
 * Keeps the lockscreen's banner views in a list that outlives the page's view, and mirrors every
 * add, insert and removal into the page's LinearLayout when one exists. onCreateView rebuilds the
 * layout from the list, so banners given earlier, or kept across a recreated view, reappear in
 * order. After each change the pending-views listener hears the new banner count.
 */
package com.welveto.panels;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.service.AlarmScheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * The lockscreen's main page: its notification banners, top to bottom, over the clear button.
 * Banners given before the page is laid out are placed once it is.
 */
public class BannerManager extends Fragment {

    /** Told how many banners are pending whenever that changes. */
    public interface OnPendingViewsListener {
        void onPendingViewsChanged(int count);
    }

    /**
     * The list holds the banners' order; bannerList is null until onCreateView and only mirrors
     * the list.
     */
    private final List<View> banners = new ArrayList<View>();
    private LinearLayout bannerList;
    private OnPendingViewsListener pendingViewListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(LayoutRes.lockscreen_banners, container, false);
        bannerList = (LinearLayout) page.findViewById(IdRes.banner_list);
        for (View banner : banners) {
            // A view can have only one parent, so a banner still in an earlier page's layout is
            // detached first; otherwise addView would throw.
            if (banner.getParent() != null) {
                ((ViewGroup) banner.getParent()).removeView(banner);
            }
            bannerList.addView(banner);
        }
        // The lockscreen's items get their banners once the page is in place.
        page.post(new Runnable() {
            @Override
            public void run() {
                // The posted task runs after the page is attached, and by then the fragment may
                // have left its activity, hence the null check.
                if (getActivity() != null) {
                    AlarmScheduler.getInstance(getActivity()).getLockscreenScheduler().refreshLayout();
                }
            }
        });
        return page;
    }

    public void setPendingViewListener(OnPendingViewsListener listener) {
        pendingViewListener = listener;
    }

    public void addBanner(View banner, LinearLayout.LayoutParams params) {
        place(banners.size(), banner, params);
    }

    public void insertBanner(View banner, LinearLayout.LayoutParams params) {
        place(0, banner, params);
    }

    /**
     * Changes only the layout; the position and count stay, so the listener is not told.
     */
    public void updateBanner(View banner, LinearLayout.LayoutParams params) {
        banner.setLayoutParams(params);
    }

    public void removeBanner(View banner) {
        // Removing an unknown banner leaves the list as it is, yet the listener still hears the
        // unchanged count.
        banners.remove(banner);
        if (bannerList != null) {
            bannerList.removeView(banner);
        }
        notifyPending();
    }

    public void clearBanners() {
        banners.clear();
        if (bannerList != null) {
            bannerList.removeAllViews();
        }
        notifyPending();
    }

    private void place(int index, View banner, LinearLayout.LayoutParams params) {
        banner.setLayoutParams(params);
        // Using the same index in the list and the layout keeps them in step. E.g. [A, B] with
        // insertBanner(C) gives [C, A, B] in both, and the listener hears 3.
        banners.add(index, banner);
        if (bannerList != null) {
            bannerList.addView(banner, index);
        }
        notifyPending();
    }

    private void notifyPending() {
        if (pendingViewListener != null) {
            pendingViewListener.onPendingViewsChanged(banners.size());
        }
    }
}
