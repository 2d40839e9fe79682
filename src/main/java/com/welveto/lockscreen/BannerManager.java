package com.welveto.lockscreen;

import android.content.Context;
import android.view.View;

import com.welveto.banner.Banner;
import com.welveto.notification.Notification;

import java.util.ArrayList;
import java.util.List;

/**
 * The banners of the hub's notifications (skeleton: the notifications issue fills it in).
 */
public class BannerManager {
    private static final List<Banner> banners = new ArrayList<Banner>();

    public static List<Banner> getBanners() {
        return banners;
    }

    public void prepareBanners() {
    }

    public void refreshLayout() {
    }

    public void collapse() {
    }

    public void setExpanded(Context context, View view, Notification notification, boolean expanded) {
    }

    public int getBannerHeight() {
        return 0;
    }

    public void clearAll() {
        banners.clear();
    }
}
