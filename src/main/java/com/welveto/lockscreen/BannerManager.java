/*
 * Keeps one static list of lockscreen banners shared by every instance, newest at index 0, and one
 * floating banner per instance drawn as a window over other apps. addBanner fills the list and, if
 * a lockscreen is showing, its container. prepareBanners detaches the views when that screen goes
 * so the next one can add them. showBanner hides any earlier floating banner, builds its view
 * through createView, applies the display, swipe and colour preferences and schedules its own
 * hiding. refreshLayout keeps each listed view's height and line count in step with its expanded
 * flag.
 */
package com.welveto.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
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
import com.welveto.monitoring.Monitor;
import com.welveto.monitoring.ThemeInfo;
import com.welveto.notification.Notification;
import com.welveto.service.AppController;
import com.welveto.util.NotificationImages;
import com.welveto.util.NotificationUtil;
import com.welveto.util.Settings2;

import java.util.ArrayList;
import java.util.List;

/**
 * The banners of the hub's notifications: the list the lockscreen shows (newest first), and the
 * banner shown at the top of the screen over other apps.
 */
public class BannerManager {
    /**
     * Static, so banners outlive any instance and any lockscreen; getBanners returns the list
     * itself, so a caller that changes it changes it for everyone.
     */
    private static final List<Banner> banners = new ArrayList<Banner>();

    /**
     * Bound to the main looper, so the timed hide runs on the UI thread whichever thread called
     * showBanner.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The banner currently added to the window manager, or null; hideBanner clears it, and the
     * timed hide compares against it.
     */
    private Banner floatingBanner;

    public static List<Banner> getBanners() {
        return banners;
    }

    /** Lists a notification for the lockscreen, once. */
    public void addBanner(Context context, Notification notification) {
        // Compares by identity: the same Notification object is listed once, while an equal but
        // distinct object gets a second banner.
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
                // The new state is read before collapse, which sets every banner to collapsed,
                // this one included. A tap on an open banner therefore closes it, and a tap on a
                // closed one opens it alone.
                boolean expand = !banner.isExpanded();
                collapse();
                banner.setExpanded(expand);
                refreshLayout();
            }
        });
        // Index 0 keeps the list newest first, matching the view inserted at index 0 below.
        banners.add(0, banner);
        // A lockscreen already showing takes it at the top at once.
        LockscreenActivity lockscreen = LockscreenActivity.getInstance();
        if (lockscreen != null) {
            lockscreen.widgetContainer.addView(banner.getView(), 0,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getBannerHeight()));
            lockscreen.updateBadge();
        }
    }

    /**
     * Shows a notification for the given seconds (0: until tapped) where the banner settings say;
     * a tap opens it, a sideways swipe runs the swipe settings' actions.
     */
    public void showBanner(final Context context, final Notification notification, int seconds) {
        // Only one floating banner exists at a time: any previous one is taken off the window
        // first, even if this one then does not show.
        hideBanner(context);
        final SharedPreferences prefs = Settings2.getPreferences(context);
        final boolean locked = KeyguardHelper.isLocked(context);
        // The setting names where banners may show. When locked, "unlocked" skips the banner; when
        // unlocked, "locked" skips it; "always" or any other value never matches.
        if (prefs.getString("notification_bannerdisplay", "always").equals(locked ? "unlocked" : "locked")) {
            return;
        }
        // With this option on the lockscreen, seconds becomes 0, so no timed hide is posted below.
        if (locked && prefs.getBoolean("notification_keeponlockscreen", false)) {
            seconds = 0;
        }
        View view = createView(context, notification);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps can be blocked, left to a swipe, or not taken on the lockscreen.
                if (!prefs.getBoolean("notification_blockclick", false) && !prefs.getBoolean("notification_swipetolaunch", false)
                        && (!locked || prefs.getBoolean("notification_clickonlockscreen", true))) {
                    // The overlay is removed before the launch so it does not stay over the opened
                    // app.
                    hideBanner(context);
                    KeyguardHelper.dismissAndLaunch(context, notification);
                }
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                }
                float distance = event.getRawX() - downX;
                // Only the lift ends a swipe, and only past the paging touch slop. For example,
                // with a slop of 16 px a lift 10 px from the start returns false and leaves the
                // event to the click listener. A lift 40 px to the right calls onSwipe with right
                // true.
                if (event.getAction() != MotionEvent.ACTION_UP
                        || Math.abs(distance) < ViewConfiguration.get(context).getScaledPagingTouchSlop()) {
                    return false;
                }
                onSwipe(context, notification, distance > 0);
                return true;
            }
        });
        if (prefs.getBoolean("notification_scrollingtext", false)) {
            TextView text = (TextView) view.findViewById(ResourceIds.banner_view_text);
            // A marquee needs a single line, and a repeat limit of -1 scrolls without end.
            text.setSingleLine();
            text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            text.setMarqueeRepeatLimit(-1);
        }
        // Not focusable, so keys and input stay with the app below. The overlay window type is
        // used from Android O on, and the system alert type before it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Below the status bar, over it ("top2"), at the bottom or in the centre.
        String position = prefs.getString("notification_position", "top");
        // Any position other than "bottom" or "center", "top2" included, sits at the top; "top2"
        // also lays out in screen space.
        params.gravity = position.equals("bottom") ? Gravity.BOTTOM : position.equals("center") ? Gravity.CENTER : Gravity.TOP;
        if (position.equals("top2")) {
            params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        }
        // The stored alpha is a percentage: 100 gives 1.0 and 60 gives 0.6.
        params.alpha = prefs.getInt("notification_alpha", 100) / 100f;
        try {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
        } catch (RuntimeException e) {
            // Drawing over other apps was not granted: the status bar takes it.
            Log.d("Welveto", "[BannerManager] Cannot show the banner: " + e);
            NotificationUtil.showNotification(context, notification);
            return;
        }
        // Recorded only after addView succeeded, so hideBanner only removes views the window
        // manager holds.
        final Banner banner = new Banner(view, notification);
        floatingBanner = banner;
        if (seconds > 0) {
            // The check against floatingBanner keeps an old timer from hiding a newer banner. With
            // 5 seconds, a banner replaced after 2 leaves its timer firing at 5 and doing nothing.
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

    /**
     * A right swipe dismisses the banner or opens it (always with swipe to launch); a left swipe
     * also clears the lockscreen's banners of the app, or all of them.
     */
    void onSwipe(Context context, Notification notification, boolean right) {
        // The floating banner goes in every case; a right swipe with no launch setting stops
        // there, which is the dismiss.
        hideBanner(context);
        SharedPreferences prefs = Settings2.getPreferences(context);
        if (right && (prefs.getBoolean("notification_swipetolaunch", false)
                || prefs.getString("notification_rightswipe", "dismiss").equals("launch"))) {
            KeyguardHelper.dismissAndLaunch(context, notification);
        } else if (!right) {
            boolean all = prefs.getString("notification_leftswipe", "clearsameapp").equals("clearall");
            // Iterates a copy so banners can be removed from the shared list inside the loop
            // without a ConcurrentModificationException.
            for (Banner banner : new ArrayList<Banner>(banners)) {
                // String.valueOf lets a null package name be compared without throwing.
                if (all || String.valueOf(notification.getPackageName()).equals(banner.getNotification().getPackageName())) {
                    // Only a view that has a parent is detached, since the lockscreen may not be
                    // showing.
                    if (banner.getView().getParent() instanceof ViewGroup) {
                        ((ViewGroup) banner.getView().getParent()).removeView(banner.getView());
                    }
                    banners.remove(banner);
                }
            }
        }
    }

    public void hideBanner(Context context) {
        if (floatingBanner != null) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(floatingBanner.getView());
            floatingBanner = null;
        }
    }

    private View createView(Context context, Notification notification) {
        SharedPreferences prefs = Settings2.getPreferences(context);
        // Inflated with no parent, so the caller's layout params set its size: a LinearLayout's in
        // addBanner, the window's in showBanner.
        View view = LayoutInflater.from(context).inflate(ResourceLayouts.banner_view, null);
        ImageView icon = (ImageView) view.findViewById(ResourceIds.banner_view_icon);
        icon.setImageDrawable(NotificationImages.loadIcon(context, notification, true));
        // The icon can be hidden, or only the small one (a picture, at level 1, stays).
        if (prefs.getBoolean("notification_hideicon", false)
                || prefs.getBoolean("notification_hidesmallicon", false) && icon.getDrawable().getLevel() == 0) {
            // Reached when hideicon is set, or when hidesmallicon is set and the drawable is at
            // level 0, because && binds before ||.
            icon.setVisibility(View.GONE);
        }
        TextView title = (TextView) view.findViewById(ResourceIds.banner_view_title);
        TextView text = (TextView) view.findViewById(ResourceIds.banner_view_text);
        title.setText(notification.getTitle());
        text.setText(notification.getText());
        ((TextView) view.findViewById(ResourceIds.banner_view_time)).setText(notification.getTime());
        if (Settings2.isAccentMode(context)) {
            // The app's custom colours, else its accent, else the global custom colour or accent.
            ThemeInfo app = Monitor.getSettings(notification.getPackageName(), prefs);
            // Custom colour state 1 means the app's own colours override everything else, text
            // colour included.
            boolean custom = app.getCustomColorState() == 1;
            // An accent of "default" defers to the global accent preference and lets the global
            // custom colour apply.
            boolean global = app.getAccent().equals("default");
            String accent = global ? prefs.getString("notification_accent", "blue") : app.getAccent();
            int color;
            if (custom) {
                color = app.getCustomColor();
            } else if (global && prefs.getBoolean("notification_customcolor", false)) {
                color = prefs.getInt("notification_customcolorcode", 0xff33b5e5);
            } else {
                // Looks the colour resource up by name in the app's package, "accent_" plus the
                // accent name: with the default accent it looks for "accent_blue".
                color = context.getResources().getColor(
                        context.getResources().getIdentifier("accent_" + accent, "color", context.getPackageName()));
            }
            // Text takes the app's text colour only when its custom colours are on, and the global
            // text colour preference otherwise.
            int textColor = custom ? app.getTextColor() : prefs.getInt("notification_textcolor", 0xffffffff);
            view.setBackgroundColor(color);
            title.setTextColor(textColor);
            text.setTextColor(textColor);
        }
        return view;
    }

    /** Takes the banners off a lockscreen that is gone, so a new one can show them. */
    public void prepareBanners() {
        for (Banner banner : banners) {
            View view = banner.getView();
            // addView on a new container throws while a view still has a parent, so every attached
            // view is detached here.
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
            // Views not yet added have no params and are skipped; addBanner gives them the
            // collapsed height when it adds them.
            if (params != null) {
                params.height = banner.isExpanded() ? ViewGroup.LayoutParams.WRAP_CONTENT : getBannerHeight();
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * A banner tap calls this before setting the tapped banner, so at most one banner is expanded.
     */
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
        // Read through AppController's context, so it needs no context argument; the result is in
        // pixels for the current density.
        return AppController.getInstance().getContext().getResources().getDimensionPixelSize(DimenIds.banner_view_height);
    }

    public void clearAll() {
        // Detaches the views as well as emptying the list, so a lockscreen that is showing loses
        // them at once; the floating banner is left up.
        for (Banner banner : banners) {
            if (banner.getView().getParent() instanceof ViewGroup) {
                ((ViewGroup) banner.getView().getParent()).removeView(banner.getView());
            }
        }
        banners.clear();
    }
}
