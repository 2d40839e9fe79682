/*
 * Runs a full-screen lock screen that shows over the system keyguard, laid out in one of two
 * styles picked by AppUtils checks. The Jelly Bean style has a top area with clock and status
 * icons, a container pager for banners and widget panels, and a bottom unlock slider. The iOS7
 * style has its own pager, status bar and overlay. onCreate sets the window flags, picks the
 * layout, then calls setupTopLayout, initViews and setupBottomLayout in that order. onStart and
 * onStop own a Timer that drives clock updates, and onResume and onPause start and stop
 * ScreenController. The static instance and the static helpers give other classes in the package a
 * way to reach the live activity and its private setup methods.
 */
package com.welveto.ui;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welveto.AnimatorRes;
import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.StringRes;
import com.welveto.device.ScreenController;
import com.welveto.panels.BannerManager;
import com.welveto.panels.WidgetPanelHolder;
import com.welveto.phone.PhoneUtil;
import com.welveto.preferences.AppPrefs;
import com.welveto.service.AlarmScheduler;
import com.welveto.service.LockscreenScheduler;
import com.welveto.utils.AppUtils;
import com.welveto.utils.ResourceUtils;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.Calendar;
import java.util.Timer;

import mobi.intuitit.android.stock.launcher.WidgetPanelFragment;

public class LockscreenActivity extends FragmentActivity {

    /**
     * Created in initViews, which onCreate calls only in the Jelly Bean branch; the banner methods
     * and clearItems use it.
     */
    BannerManager bannerManager;
    /**
     * Set in initViews to 1, 2 or 3, depending on how many of the side and widget panels are
     * enabled.
     */
    int currentPage;
    private ContainerViewPager viewPager;

    Context context;
    private Thread exitThread;
    /**
     * Set in onCreate and cleared by clearInstance; getInstance returns null before the first
     * onCreate or after a clear.
     */
    static LockscreenActivity instance = null;
    /**
     * Exists only between onStart and onStop; onStop cancels it and sets it to null.
     */
    private Timer timer;
    RelativeLayout rootLayout;
    RelativeLayout topLayout;
    RelativeLayout bottomLayout;
    View clockView;
    /**
     * Looked up only in the iOS7 branch of onCreate; showOverlay and animateOverlayOut animate it.
     */
    View overlayView;
    /**
     * Created in initViews only when the side panel is enabled.
     */
    WidgetPanelHolder widgetPanelHolder;
    /**
     * Created in initViews only when the widget panel is enabled.
     */
    WidgetPanelFragment widgetPanelFragment;

    /**
     * Finds the widget pager through this.topLayout rather than topArea, so topLayout must be
     * assigned before this runs, as onCreate does.
     */
    private void setupTopLayout(RelativeLayout topArea) {
        String layoutType = AppPrefs.getThemeValue(this.context);
        final LinearLayout clockLayout = (LinearLayout) topArea.findViewById(IdRes.clock_container);

        if (AppUtils.isJellyBeanStyle(this.context)) {
            ViewPager widgetPager = (ViewPager) this.topLayout.findViewById(IdRes.widget_pager);
            widgetPager.setOnPageChangeListener(new WidgetPageChangeListener(this));
            widgetPager.setAdapter(new WidgetPagerAdapter(this, widgetPager));

            // The pager is made visible only when the scheduler holds at least one item;
            // updatePagerVisibility changes it later.
            if (LockscreenScheduler.getItems().size() > 0) {
                widgetPager.setVisibility(View.VISIBLE);
            }
        }

        // The drawable name is built from the theme value; a theme value "x" would look up
        // "lockscreen_top_background_x".
        topArea.setBackgroundResource(ResourceUtils.getDrawableId(context, "lockscreen_top_background_" + layoutType));

        // The clock preference picks one of three clock views, which is then added to the
        // clock_container found in topArea.
        if (AppPrefs.getClockValue(this.context).equals("nexus")) {
            this.clockView = new JBClockView(this);
        } else if (AppPrefs.getClockValue(this.context).equals("galaxy")) {
            this.clockView = new GalaxyClockView(this);
        } else if (AppPrefs.getClockValue(this.context).equals("ios7")) {
            this.clockView = new IOS7ClockView(this);
        }

        clockLayout.addView(this.clockView);

        // Only the Jelly Bean style gets this status bar, with each icon shown or hidden by its
        // own preference.
        if (AppUtils.isJellyBeanStyle(this.context)) {
            FrameLayout topStatusLayout = (FrameLayout) topArea.findViewById(IdRes.status_bar_container);
            JBStatusBarView topBarView = new JBStatusBarView(this.context);
            topBarView.setBatteryVisible(AppPrefs.showBatteryIcon(this.context));
            topBarView.setRingerVisible(AppPrefs.showRingerMode(this.context));
            topBarView.setSignalVisible(AppPrefs.showSignalIcon(this.context));
            topBarView.setWifiVisible(AppPrefs.showWifiIcon(this.context));
            topStatusLayout.addView(topBarView);
        }

    }

    /**
     * Sets a theme background like setupTopLayout, then adds the unlock view named by the slider
     * preference. The vibration preference is passed on as haptic feedback to the iphone and jb
     * sliders but not to the ios7 one.
     */
    private void setupBottomLayout(RelativeLayout bottomArea) {
        boolean vibrate = AppPrefs.isVibrationEnabled(this.context);

        String layoutType = AppPrefs.getThemeValue(this.context);
        bottomArea.setBackgroundResource(ResourceUtils.getDrawableId(context, "lockscreen_bottom_background_" + layoutType));
        if (AppPrefs.getSliderValue(this.context).equals("iphone")) {
            IPhoneUnlockView unlockView = new IPhoneUnlockView(this);
            unlockView.setHapticFeedback(vibrate);
            unlockView.setUnlockListener(new IPhoneUnlockListener(this));
            bottomArea.addView(unlockView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (AppPrefs.getSliderValue(this.context).equals("jb")) {
            JBUnlockView unlockView = new JBUnlockView(this.context);
            unlockView.setHapticFeedback(vibrate);
            unlockView.setUnlockListener(new JBUnlockListener(this));
            bottomArea.addView(unlockView);
        } else if (AppPrefs.getSliderValue(this.context).equals("ios7")) {
            IOS7UnlockView unlockView = new IOS7UnlockView(this.context);

            bottomArea.addView(unlockView);

            // The animator is loaded fresh on each call and started right after the view is added,
            // so the ios7 slider animates in on first show.
            final AnimatorSet rotateAnim = (AnimatorSet) AnimatorInflater.loadAnimator(this, AnimatorRes.unlock_view_in);
            rotateAnim.setTarget(unlockView);

            rotateAnim.start();
        }
    }

    /**
     * Empties the banners, the stored lockscreen items and the scheduler before
     * updatePagerVisibility runs, so the visibility check sees the cleared state.
     */
    static void clearItems(LockscreenActivity activity) {
        activity.bannerManager.clearBanners();
        AppPrefs.resetLockscreenItems(activity.context);
        activity.getScheduler().clear();
        activity.updatePagerVisibility();
    }

    /**
     * Static bridge that lets other classes in the package call the private setupTopLayout.
     */
    static void setupTopLayoutFor(LockscreenActivity activity, RelativeLayout layout) {
        activity.setupTopLayout(layout);
    }

    public static LockscreenActivity getInstance() {
        return instance;

    }

    /**
     * Static bridge to the private setupBottomLayout.
     */
    static void setupBottomLayoutFor(LockscreenActivity activity, RelativeLayout layout) {
        activity.setupBottomLayout(layout);
    }

    /**
     * Plays overlay_in on overlayView and makes the view visible; overlayView is set only in the
     * iOS7 layout.
     */
    static void showOverlay(LockscreenActivity activity) {
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(activity.context, AnimatorRes.overlay_in);
        set.setTarget(activity.overlayView);
        set.start();
        activity.overlayView.setVisibility(View.VISIBLE);
        activity.overlayView.setAlpha(255.0F);
    }

    /**
     * Plays overlay_out on the overlay; unlike showOverlay, this leaves the view's visibility
     * unchanged.
     */
    static void animateOverlayOut(LockscreenActivity activity) {
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(activity.context, AnimatorRes.overlay_out);
        set.setTarget(activity.overlayView);
        set.start();
        activity.overlayView.setAlpha(255.0F);
    }

    static void clearInstance() {
        instance = null;
    }

    /**
     * Looked up through the AlarmScheduler singleton on every call rather than kept in a field.
     */
    final LockscreenScheduler getScheduler() {
        return AlarmScheduler.getInstance(this.context).getLockscreenScheduler();
    }

    /**
     * Sets up the container pager with its pages and the page indicator.
     */
    final void initViews() {

        this.viewPager = (ContainerViewPager) this.findViewById(IdRes.container_pager);

        bannerManager = new BannerManager();

        UnderlinePageIndicator mIndicator = (UnderlinePageIndicator) this.findViewById(IdRes.page_indicator);

        // Both panels off gives 1. Only the widget panel on gives 2 with a WidgetPanelFragment.
        // Only the side panel on gives 2 with a WidgetPanelHolder. Both on gives 3 with both
        // objects. These objects exist before the adapter is created below.
        if (!AppPrefs.isSidePanelEnabled(this.context) && !AppPrefs.isWidgetPanelEnabled(this.context)) {
            currentPage = 1;
        } else if (!AppPrefs.isSidePanelEnabled(this.context)) {
            currentPage = 2;
            widgetPanelFragment = new WidgetPanelFragment();
        } else if (!AppPrefs.isWidgetPanelEnabled(this.context)) {
            currentPage = 2;
            widgetPanelHolder = new WidgetPanelHolder();
        } else {
            currentPage = 3;
            widgetPanelHolder = new WidgetPanelHolder();
            widgetPanelFragment = new WidgetPanelFragment();
        }

        if (AppUtils.isIOS7Style(context)) {
            bannerManager.setPendingViewListener(new PendingViewListener(this));
        }

        if (AppUtils.isIOS7Style(context)) {
            mIndicator.setVisibility(View.GONE);
        }

        // The adapter is created after currentPage and the panel objects are set.
        this.viewPager.setAdapter(new ContainerAdapter(this, this.getSupportFragmentManager()));

        // Once setViewPager runs, the indicator acts as the pager's page-change listener, so extra
        // page listeners attach to the indicator, as done below.
        mIndicator.setViewPager(this.viewPager);

        // The widget page is index 1 when the side panel takes index 0, otherwise index 0;
        // scrollToWidgetPage uses the same rule.
        if (!AppPrefs.isSidePanelEnabled(this.context)) {
            mIndicator.setCurrentItem(0);
        } else {
            mIndicator.setCurrentItem(1);
        }

        if (AppUtils.isJellyBeanStyle(context)) {
            mIndicator.setOnPageChangeListener(new IndicatorPageListener(this));
        }

    }

    /**
     * Called from onCreate and onResume; onPause and onDestroy call ScreenController.stop to
     * match.
     */
    private void initDevice() {
        ScreenController.start(this.context);
        ScreenController.applySetting(this.context, AppPrefs.getScreenSetting(context));
    }

    /**
     * The shown flag is written before the dialog opens, so it is stored even if the user leaves
     * without pressing OK.
     */
    static void showWidgetPanelDialog(LockscreenActivity activity) {
        AppPrefs.putBoolean(activity.context, "widget_panel_dialog_shown", true);
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle(activity.context.getString(StringRes.widget_panel_dialog_title));
        dialog.setMessage(activity.context.getString(StringRes.widget_panel_dialog_message));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.context.getString(android.R.string.ok),
                new WidgetPanelDialogListener(activity, dialog));
        dialog.show();
    }

    /**
     * Scrolls the container pager to the widget page first so the new banner is in view, then
     * appends it through BannerManager.
     */
    public final void addBanner(View banner, LinearLayout.LayoutParams params) {
        scrollToWidgetPage();

        this.bannerManager.addBanner(banner, params);

    }

    public void removeBanner(View banner) {
        this.bannerManager.removeBanner(banner);
    }

    /**
     * Back does not call super, so it never closes the lock screen; it only returns the pager to
     * the widget page.
     */
    @Override
    public void onBackPressed() {
        scrollToWidgetPage();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The scheduler lays out its items again for the new configuration.
        this.getScheduler().refreshLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // The application context is used for preferences, resources and ScreenController; views
        // that need the activity get this instead.
        this.context = this.getApplicationContext();

        this.initDevice();

        // Published before the views are built, so getInstance works while setup is still running.
        instance = this;

        if (AppUtils.isJellyBeanStyle(this.context)) {
            this.setContentView(LayoutRes.lockscreen);
        } else if (AppUtils.isIOS7Style(this.context)) {
            this.setContentView(LayoutRes.lockscreen_ios7);
        }
        AppUtils.configureActivity(this, 0);

        // SHOW_WHEN_LOCKED puts the window above the keyguard, and DISMISS_KEYGUARD dismisses a
        // keyguard that is not secure.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // Keyguard window type
        this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);

        // When the preference is unset, the default hides the status bar on phones and shows it on
        // tablets.
        boolean fullscreen = AppUtils.getPrefs(this.context).getBoolean("lockscreen_hidestatusbar", !AppUtils.isTablet(this.context));
        if (fullscreen) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }

        // Dim the system bars
        if (AppPrefs.isLowProfileEnabled(this.context)) {
            // onResume sets this flag again.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

        }

        if (AppUtils.isJellyBeanStyle(this.context)) {
            // topLayout is assigned here because setupTopLayout reads this.topLayout, not only its
            // argument.
            this.rootLayout = (RelativeLayout) this.findViewById(IdRes.lockscreen_root);
            this.topLayout = (RelativeLayout) this.rootLayout.findViewById(IdRes.top_layout);
            this.bottomLayout = (RelativeLayout) this.findViewById(IdRes.bottom_layout);

            this.setupTopLayout(this.topLayout);

            // initViews runs between the top and bottom setup; it needs the container pager and
            // page indicator from the Jelly Bean layout.
            this.initViews();
            this.setupBottomLayout(this.bottomLayout);

            ImageView imageView = (ImageView) this.findViewById(IdRes.wallpaper);
            // The alternate wallpaper is read from customlockscreen.png in the app's private files
            // folder. BitmapFactory.decodeFile returns null when the file is missing or cannot be
            // decoded.
            if (AppUtils.getPrefs(this.context).getBoolean("lockscreen_alternatewallpaper", false)) {
                Bitmap bgbitmap = BitmapFactory.decodeFile(new java.io.File(this.context.getFilesDir(), "customlockscreen.png").getPath());
                BitmapDrawable background = new BitmapDrawable(bgbitmap);

                // CENTER_CROP fills the whole view and crops the edges to keep the image's aspect
                // ratio.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageDrawable(background);
            }

        } else if (AppUtils.isIOS7Style(this.context)) {

            this.overlayView = findViewById(IdRes.overlay);

            FrameLayout innerLayout = (FrameLayout) this.findViewById(IdRes.ios7_status_bar_container);
            IOS7StatusBarView bottomBarView = new IOS7StatusBarView(this.context);
            bottomBarView.setBatteryVisible(AppPrefs.showBatteryIcon(this.context));
            bottomBarView.setSignalVisible(AppPrefs.showSignalIcon(this.context));
            bottomBarView.setWifiVisible(AppPrefs.showWifiIcon(this.context));
            // When the preference is unset, the alarm icon is shown on phones and hidden on
            // tablets.
            bottomBarView.setAlarmVisible(AppUtils.getPrefs(this.context).getBoolean("lockscreen_icons_alarm",
                    !AppUtils.isTablet(this.context)));

            innerLayout.addView(bottomBarView);

            final ContainerViewPager ios7Pager = (ContainerViewPager) this.findViewById(IdRes.ios7_pager);
            // The listener gets the status bar container and the pager itself, and is set before
            // the adapter.
            ios7Pager.setOnPageChangeListener(new IOS7PageChangeListener(this, innerLayout, ios7Pager));
            ios7Pager.setAdapter(new IOS7PagerAdapter(this));

            // The iOS7 pager opens on index 1 rather than the first page.
            ios7Pager.setCurrentItem(1);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the lock again after onPause has already released it relies on ScreenController
        // tolerating a second release.
        ScreenController.stop(context);
        // Runs the work handed in through setExitThread when the activity is destroyed; nothing
        // happens when none was set.
        if (this.exitThread != null) {
            this.exitThread.run();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the preference is on, volume keys are consumed here and in onKeyUp, so neither
        // press nor release reaches the system.
        if (AppPrefs.areVolumeKeysDisabled(this.context)) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (AppPrefs.areVolumeKeysDisabled(this.context)) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases ScreenController whenever the activity leaves the foreground; onResume starts
        // it again through initDevice.
        ScreenController.stop(context);

    }

    @Override
    protected void onResume() {
        super.onResume();

        this.initDevice();

        if (AppPrefs.isLowProfileEnabled(this.context)) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

        }

        // During an active call the flags are not added here, but flags added in onCreate stay on
        // the window.
        if (!PhoneUtil.isCallActive(this.context)) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A cancelled Timer cannot be scheduled again, so each onStart makes a new one to match
        // onStop's cancel.
        this.timer = new Timer("DigitalClock");
        // Update the clock every ten seconds, starting at the next full second
        final Calendar calendar = Calendar.getInstance();
        final ClockHandler handler = new ClockHandler(this);
        // At 12:00:05.300 the millisecond field is 300, so the delay is 999 - 300 = 699 ms, the
        // first update comes at about 05.999, and later ones follow every 10000 ms.
        final int millisecondVariance = 999 - calendar.get(Calendar.MILLISECOND);
        this.timer.scheduleAtFixedRate(new ClockUpdateTask(this, handler), millisecondVariance, 10000L);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stop the clock updates
        this.timer.cancel();
        // purge drops the cancelled tasks, and the null field marks that no timer is running until
        // the next onStart.
        this.timer.purge();
        this.timer = null;
    }

    /**
     * Stored for onDestroy, which runs it.
     */
    public final void setExitThread(Thread thread) {
        this.exitThread = thread;
    }

    public final void startBackgroundTask() {
        // Thread.run executes BackgroundTask on the calling thread, so this returns only after the
        // task's run method ends.
        new Thread(new BackgroundTask(this)).run();
    }

    /**
     * Does nothing when viewPager is null, as in the iOS7 layout where initViews is not called.
     * Otherwise it smooth-scrolls to index 1 with the side panel enabled, else to index 0.
     */
    public final void scrollToWidgetPage() {
        if (this.viewPager != null) {

            if (!AppPrefs.isSidePanelEnabled(this.context)) {
                this.viewPager.setCurrentItem(0, true);
            } else {
                this.viewPager.setCurrentItem(1, true);
            }

        }
    }

    /**
     * Unlike addBanner and insertBanner, this does not scroll to the widget page.
     */
    public final void updateBanner(View banner, LinearLayout.LayoutParams params) {
        this.bannerManager.updateBanner(banner, params);
    }

    /**
     * Same as addBanner, except BannerManager inserts the banner instead of appending it.
     */
    public final void insertBanner(View banner, LinearLayout.LayoutParams params) {
        this.scrollToWidgetPage();

        this.bannerManager.insertBanner(banner, params);
    }

    public final void updatePagerVisibility() {
        if (AppUtils.isJellyBeanStyle(this.context)) {
            ViewPager widgetPager = (ViewPager) this.topLayout.findViewById(IdRes.widget_pager);
            // Shows a GONE pager once items exist and hides a VISIBLE pager when the list is
            // empty; an INVISIBLE pager is left alone. For example, GONE with 2 items becomes
            // VISIBLE.
            if (widgetPager.getVisibility() == View.GONE && LockscreenScheduler.getItems().size() > 0) {
                if (LockscreenScheduler.getItems().size() > 0) {
                    widgetPager.setVisibility(View.VISIBLE);
                }

            } else if (widgetPager.getVisibility() == View.VISIBLE && LockscreenScheduler.getItems().size() == 0) {
                widgetPager.setVisibility(View.GONE);
            }
        }
    }

    public final void refreshDevice() {
        // Applies the stored screen setting again without restarting ScreenController.
        ScreenController.applySetting(context, AppPrefs.getScreenSetting(context));
    }

    /**
     * Null in the iOS7 layout, which never assigns bottomLayout.
     */
    public final RelativeLayout getBottomLayout() {
        return this.bottomLayout;
    }
}
