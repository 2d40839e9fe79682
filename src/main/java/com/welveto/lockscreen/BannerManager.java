package com.welveto.lockscreen;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveto.DimenIds;
import com.welveto.ResourceIds;
import com.welveto.ResourceLayouts;
import com.welveto.banner.Banner;
import com.welveto.lock.KeyguardHelper;
import com.welveto.notification.Notification;
import com.welveto.service.AppController;
import com.welveto.util.NotificationImages;
import com.welveto.util.NotificationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The banners of the hub's notifications: the list the lockscreen shows (newest first), and the
 * banner shown at the top of the screen over other apps.
 */
public class BannerManager {
    private static final List<Banner> banners = new ArrayList<Banner>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Banner floatingBanner;

    public static List<Banner> getBanners() {
        return banners;
    }

    /** Lists a notification for the lockscreen, once. */
    public void addBanner(Context context, Notification notification) {
        for (Banner banner : banners) {
            if (banner.getNotification() == notification) {
                return;
            }
        }
        final Banner banner = new Banner(createView(context, notification), notification);
        // On the lockscreen a tap expands or collapses it.
        banner.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean expand = !banner.isExpanded();
                collapse();
                banner.setExpanded(expand);
                refreshLayout();
            }
        });
        banners.add(0, banner);
        // A lockscreen already showing takes it at the top at once.
        LockscreenActivity lockscreen = LockscreenActivity.getInstance();
        if (lockscreen != null) {
            lockscreen.widgetContainer.addView(banner.getView(), 0,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getBannerHeight()));
            lockscreen.updateBadge();
        }
    }

    /** Shows a notification at the top of the screen for the given seconds (0: until tapped); a tap opens it. */
    public void showBanner(final Context context, final Notification notification, int seconds) {
        hideBanner(context);
        View view = createView(context, notification);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBanner(context);
                KeyguardHelper.dismissAndLaunch(context, notification);
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        try {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
        } catch (RuntimeException e) {
            // Drawing over other apps was not granted: the status bar takes it.
            Log.d("Welveto", "[BannerManager] Cannot show the banner: " + e);
            NotificationUtil.showNotification(context, notification);
            return;
        }
        final Banner banner = new Banner(view, notification);
        floatingBanner = banner;
        if (seconds > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (floatingBanner == banner) {
                        hideBanner(context);
                    }
                }
            }, seconds * 1000L);
        }
    }

    public void hideBanner(Context context) {
        if (floatingBanner != null) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(floatingBanner.getView());
            floatingBanner = null;
        }
    }

    private View createView(Context context, Notification notification) {
        View view = LayoutInflater.from(context).inflate(ResourceLayouts.banner_view, null);
        ((ImageView) view.findViewById(ResourceIds.banner_view_icon))
                .setImageDrawable(NotificationImages.loadIcon(context, notification, true));
        ((TextView) view.findViewById(ResourceIds.banner_view_title)).setText(notification.getTitle());
        ((TextView) view.findViewById(ResourceIds.banner_view_text)).setText(notification.getText());
        ((TextView) view.findViewById(ResourceIds.banner_view_time)).setText(notification.getTime());
        return view;
    }

    /** Takes the banners off a lockscreen that is gone, so a new one can show them. */
    public void prepareBanners() {
        for (Banner banner : banners) {
            View view = banner.getView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    /** Applies each banner's state to its view: the whole text and height when expanded. */
    public void refreshLayout() {
        for (Banner banner : banners) {
            View view = banner.getView();
            setExpanded(view.getContext(), view, banner.getNotification(), banner.isExpanded());
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.height = banner.isExpanded() ? ViewGroup.LayoutParams.WRAP_CONTENT : getBannerHeight();
                view.setLayoutParams(params);
            }
        }
    }

    public void collapse() {
        for (Banner banner : banners) {
            banner.setExpanded(false);
        }
        refreshLayout();
    }

    /** Shows the notification's whole text, or its first line. */
    public void setExpanded(Context context, View view, Notification notification, boolean expanded) {
        ((TextView) view.findViewById(ResourceIds.banner_view_text)).setMaxLines(expanded ? Integer.MAX_VALUE : 1);
    }

    /** Height of a collapsed banner. */
    public int getBannerHeight() {
        return AppController.getInstance().getContext().getResources().getDimensionPixelSize(DimenIds.banner_view_height);
    }

    public void clearAll() {
        for (Banner banner : banners) {
            if (banner.getView().getParent() instanceof ViewGroup) {
                ((ViewGroup) banner.getView().getParent()).removeView(banner.getView());
            }
        }
        banners.clear();
    }
}
