/*
 * Runs the full-screen lockscreen. onCreate reads the lockscreen preferences and sets window flags
 * to show over the keyguard. It then builds the sliding side panels, clock, status indicators,
 * wallpaper and unlock control (swipe or glow pad), swaps in its own screen-off timeout and adds
 * the current banners. Banner state lives in the BannerManager held by AppController, and a static
 * instance set in onCreate is read through getInstance. onStart and onStop own a per-second clock
 * Timer. onDestroy undoes the registrations, restores the saved timeout and finally runs any
 * Thread stored by setThread or startWithIntent.
 */
package com.welveto.lockscreen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fima.glowpadview.GlowPadView;
import com.welveto.AnimationIds;
import com.welveto.DimenIds;
import com.welveto.DrawableIds;
import com.welveto.FontIds;
import com.welveto.ResourceIds;
import com.welveto.ResourceLayouts;
import com.welveto.StringIds;
import com.welveto.banner.Banner;
import com.welveto.lock.LockController;
import com.welveto.monitoring.MonitoredApp;
import com.welveto.phone.PhoneUtil;
import com.welveto.phone.SignalStrengthListener;
import com.welveto.preference.MonitoringSettingsActivity;
import com.welveto.service.AppController;
import com.welveto.task.WorkerThread;
import com.welveto.util.FontLoader;
import com.welveto.util.ResourceLookup;
import com.welveto.util.Settings2;
import com.welveto.view.CustomScrollView;
import com.welveto.view.swipetounlock.SwipeController;
import com.welveto.view.swipetounlock.SwipeToUnlockLayout;
import com.welveto.wifi.WifiStateReceiver;
import com.slidingmenu.lib.SlidingMenu;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;

/**
 * This is the main class for the lockscreen itself, responsible for binding the
 * different views together and inflating the appropriate layouts.
 */
public class LockscreenActivity extends Activity implements OnTouchListener {

	/**
	 * Set to this in onCreate and reset to null only through clearInstance; getInstance hands it
	 * to code outside the activity.
	 */
	static LockscreenActivity instance = null;
	/**
	 * Application context, used for preferences, resources, system services and the intents
	 * started from the context menu.
	 */
	Context context;
	private boolean blockVolume, hideStatusBar;
	PackageManager packageManager;
	SharedPreferences preferences;
	private LayoutInflater inflater;
	private RelativeLayout rootLayout, topPanel, bottomPanel;
	LinearLayout widgetContainer;
	/**
	 * Run synchronously at the end of onDestroy when non-null; set by setThread or by
	 * startWithIntent, and each call replaces the earlier value.
	 */
	Thread thread;
	View clockView;
	GlowPadView glowPad;
	String theme, clockStyle, unlockAnimation, sliderStyle;
	private String timeoutSeconds;
	ListView listView;
	AppListAdapter adapter;
	/**
	 * Indexed by context-menu position in onCreateContextMenu, so it must hold the apps in the
	 * same order as the list on screen.
	 */
	List monitoredApps;
	Animation fadeOutAnimation, evenItemAnimation, oddItemAnimation;
	private Animation fadeInAnimation;
	/**
	 * True while a banner clear started by clearBannersAnimated is in progress; it blocks a second
	 * clear until resetAnimating sets it back.
	 */
	boolean animating;
	TextView clockHourText, clockMinuteText, dateText;
	private Timer clockTimer;
	private BroadcastReceiver batteryReceiver;
	private BroadcastReceiver screenOnReceiver;
	private WifiStateReceiver wifiReceiver;
	private PhoneStateListener phoneListener;
	ImageView batteryIcon;
	SlidingMenu slidingMenu;
	/**
	 * Package chosen in the most recent context menu, read later when one of its items is
	 * selected.
	 */
	private String packageName;
	boolean flagUnused = false;
	/**
	 * Starts false; only the two-panel setup loads it from "widget_panel_dialog_shown", and
	 * markWidgetDialogShown sets it in memory only.
	 */
	boolean widgetDialogShown = false;
	SwipeController swipeToUnlock;
	private SwipeToUnlockLayout swipeLayout;
	/**
	 * Holds the system screen-off timeout from before onCreate replaced it, for onDestroy to put
	 * back.
	 */
	int savedScreenTimeout = 0;

	public static LockscreenActivity getInstance() {
		return instance;
	}

	/**
	 * Resource id of the clock digit drawable for the given character
	 */
	static int getTimeDigitDrawable(Context context, char digit) {
		// For example, digit '7' resolves the drawable named "keyguard_lockscreen_time_7"; the
		// character is appended as is.
		return ResourceLookup.getDrawableId(context, "keyguard_lockscreen_time_" + digit);
	}

	static BannerManager getBannerManager() {
		return AppController.getInstance().getBannerManager();
	}

	static void clearInstance() {
		instance = null;
	}

	static void markWidgetDialogShown(LockscreenActivity activity) {
		activity.widgetDialogShown = true;
	}

	/**
	 * Animate all banners out (alternating animations) and start clearing them
	 */
	static void clearBannersAnimated(LockscreenActivity activity) {
		// The animating flag makes repeated calls no-ops until resetAnimating runs, so only one
		// clear thread starts per round.
		if (!activity.animating) {
			activity.animating = true;
			WorkerThread clearThread = new BannerClearThread(activity);
			List<Banner> banners = BannerManager.getBanners();
			for (Banner banner : banners) {
				// The position in the banner list picks the animation: indexes 0 and 2 get
				// evenItemAnimation and index 1 gets oddItemAnimation, so neighbouring banners
				// move differently.
				if (BannerManager.getBanners().indexOf(banner) % 2 == 0) {
					banner.getView().startAnimation(activity.evenItemAnimation);
					continue;
				}
				banner.getView().startAnimation(activity.oddItemAnimation);
			}
			// The clear thread starts only after every banner's animation has begun, and the badge
			// is updated right away.
			clearThread.start();
			activity.updateBadge();
		}
	}

	static void resetAnimating(LockscreenActivity activity) {
		activity.animating = false;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Back never finishes the activity: super is not called, and the press only returns to the
		// main content when a side panel exists.
		if (slidingMenu != null) slidingMenu.showContent();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// After a configuration change such as rotation, the BannerManager rebuilds the banner
		// layout.
		AppController.getInstance().getBannerManager().refreshLayout();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onContextItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Item ids match those added in onCreateContextMenu: 0 is monitoring settings, 1 is app
		// details and 2 is uninstall. Each item collapses the banners first and goes through
		// startWithIntent, so the launch waits for onDestroy.
		switch (item.getItemId()) {
		case 0:
			AppController.getInstance().getBannerManager().collapse();
			Intent submitIntent = new Intent(context, MonitoringSettingsActivity.class);
			submitIntent.putExtra("packageName", packageName);
			submitIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startWithIntent(submitIntent);

			break;
		case 1:
			AppController.getInstance().getBannerManager().collapse();
			Intent infoIntent = new Intent();
			infoIntent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			infoIntent.setData(Uri.fromParts("package", packageName, null));
			infoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startWithIntent(infoIntent);
			break;
		case 2:
			AppController.getInstance().getBannerManager().collapse();
			/* deleting app */
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_DELETE);
			intent.setData(Uri.fromParts("package", packageName, null));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startWithIntent(intent);
			break;
		}
		// Every item, unknown ids included, is reported as handled.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before any content is set, so it comes before
		// everything else here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		context = this.getApplicationContext();
		preferences = Settings2.getPreferences(context);
		inflater = this.getLayoutInflater();
		// Published before the layout and receivers are set up, so getInstance returns this
		// activity even while onCreate is still running.
		instance = this;
		this.setContentView(ResourceLayouts.lockscreen);
		packageManager = context.getPackageManager();

		/* activity setup */
		sliderStyle = preferences.getString("lockscreen_slider", "jb");
		blockVolume = preferences.getBoolean("lockscreen_blockvolume", true);
		unlockAnimation = preferences.getString("lockscreen_unlockanimation", "default");
		// The status bar is hidden by default on phones and shown on tablets; the dim and
		// indicator settings use the same tablet-based default.
		hideStatusBar = preferences.getBoolean("lockscreen_hidestatusbar",
				!Settings2.isTablet(this.context));

		theme = preferences.getString("lockscreen_theme", "nexus");
		clockStyle = preferences.getString("lockscreen_clock", "nexus");
		// Kept as a string of seconds and parsed later, so "15" becomes a 15000 ms screen-off
		// timeout.
		timeoutSeconds = Settings2.getPreferences(context).getString("lockscreen_timeout", "15");

		// These flags and the keyguard window type let the activity appear over, and dismiss, the
		// system keyguard.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
		if (hideStatusBar) this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		boolean dim = Settings2.getPreferences(context).getBoolean("lockscreen_dim",
				!Settings2.isTablet(context));
		if (dim) {
			// dim the system bars
			this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}

		/* widgets */
		rootLayout = (RelativeLayout) findViewById(ResourceIds.root_layout);
		bottomPanel = (RelativeLayout) findViewById(ResourceIds.bottom_panel);
		CustomScrollView scrollView = (CustomScrollView) rootLayout.findViewById(ResourceIds.scroll_view);
		widgetContainer = (LinearLayout) scrollView.findViewById(ResourceIds.widget_container);

		boolean disableWidgets = Settings2.getPreferences(context).getBoolean(
				"lockscreen_disablewidgetpanel", false);
		boolean disableApps = Settings2.getPreferences(context).getBoolean("lockscreen_disableshortcutpanel",
				false);

		// There are four panel layouts. Both panels disabled leaves slidingMenu null. Apps
		// disabled gives only the widget panel, and widgets disabled gives only the app panel.
		// Otherwise both appear, with the app panel as the primary menu and the widget panel as
		// the secondary.
		if (disableApps && disableWidgets) {
			// do not show panels

		} else if (disableApps) {
			slidingMenu = new SlidingMenu(this);
			slidingMenu.setMode(1);
			slidingMenu.setTouchModeAbove(0);
			slidingMenu.setShadowWidthRes(DimenIds.slidingmenu_shadow_width);
			slidingMenu.setShadowDrawable(DrawableIds.shadow_right);
			slidingMenu.setBehindOffsetRes(DimenIds.slidingmenu_offset);
			slidingMenu.setFadeDegree(0.35f);
			slidingMenu.setBehindScrollScale(1f);
			slidingMenu.attachToActivity(this, 1);
			slidingMenu.showContent();
			slidingMenu.setMenu(ResourceLayouts.widget_panel);

		} else if (disableWidgets) {
			slidingMenu = new SlidingMenu(this);
			slidingMenu.setMode(0);
			slidingMenu.setTouchModeAbove(0);
			slidingMenu.setShadowWidthRes(DimenIds.slidingmenu_shadow_width);
			slidingMenu.setShadowDrawable(DrawableIds.shadow_left);
			slidingMenu.setBehindOffsetRes(DimenIds.slidingmenu_offset);
			slidingMenu.setFadeDegree(0.35f);
			slidingMenu.setBehindScrollScale(1f);
			slidingMenu.attachToActivity(this, 1);
			slidingMenu.showContent();
			slidingMenu.setMenu(ResourceLayouts.app_panel);

			// The app list lives inside the menu, so it can be looked up only after setMenu has
			// inflated the app panel.
			listView = (ListView) slidingMenu.getMenu().findViewById(ResourceIds.app_list);
			listView.setFastScrollEnabled(true);
			adapter = new AppListAdapter(context);
			listView.setAdapter(adapter);
			// LoadAppsTask is started only after the adapter is attached to the list.
			new LoadAppsTask(this).execute();

		} else {
			slidingMenu = new SlidingMenu(this);
			slidingMenu.setMode(2);
			slidingMenu.setTouchModeAbove(0);
			slidingMenu.setShadowWidthRes(DimenIds.slidingmenu_shadow_width);
			slidingMenu.setShadowDrawable(DrawableIds.shadow_left);
			slidingMenu.setBehindOffsetRes(DimenIds.slidingmenu_offset);
			slidingMenu.setFadeDegree(0.35f);
			slidingMenu.setBehindScrollScale(1f);
			slidingMenu.attachToActivity(this, 1);
			slidingMenu.showContent();
			slidingMenu.setMenu(ResourceLayouts.app_panel);
			slidingMenu.setSecondaryShadowDrawable(DrawableIds.shadow_right);
			slidingMenu.setSecondaryMenu(ResourceLayouts.widget_panel);

			listView = (ListView) slidingMenu.getMenu().findViewById(ResourceIds.app_list);
			listView.setFastScrollEnabled(true);
			adapter = new AppListAdapter(context);
			listView.setAdapter(adapter);
			// Only this two-panel case reads the saved dialog flag and listens for the secondary
			// (widget) panel opening.
			widgetDialogShown = preferences.getBoolean("widget_panel_dialog_shown", false);
			slidingMenu.setSecondaryOnOpenListner(new PanelOpenListener(this));

			new LoadAppsTask(this).execute();
		}

		/* top panel */
		topPanel = (RelativeLayout) rootLayout.findViewById(ResourceIds.top_panel);

		// The nexus theme keeps the layout's own top background; any other theme loads a drawable
		// whose name is "lockscreen_top_background_" followed by the theme value.
		if (theme.equals("nexus") == false) {
			int topResId = ResourceLookup.getDrawableId(context, "lockscreen_top_background_" + theme);
			topPanel.setBackgroundResource(topResId);
		}

		/* clock */
		Typeface rg, lt, rb;
		LinearLayout linearLayout = (LinearLayout) topPanel.findViewById(ResourceIds.clock_container);
		View clock = null;

		// Only the nexus clock gets custom typefaces and an all-caps date; the galaxy clock keeps
		// the fonts from its layout.
		if (clockStyle.equals("nexus")) {
			clock = inflater
					.inflate(
							ResourceLookup.getLayoutId(context, "lockscreen_top_clock_nexus"),
							null);

			rg = FontLoader.load(context, FontIds.font_regular);
			lt = FontLoader.load(context, FontIds.font_light);
			rb = FontLoader.load(context, FontIds.font_bold);

			TextView clockHour = (TextView) clock.findViewById(ResourceIds.clock_hour);
			TextView clockMinute = (TextView) clock.findViewById(ResourceIds.clock_minute);
			TextView clockDate = (TextView) clock.findViewById(ResourceIds.clock_date);

			clockHour.setTypeface(rg);
			clockMinute.setTypeface(lt);

			clockDate.setAllCaps(true);
			clockDate.setTypeface(rb);
		} else if (clockStyle.equals("galaxy")) {
			clock = this
					.getLayoutInflater()
					.inflate(
							ResourceLookup.getLayoutId(context,
									"lockscreen_top_clock_galaxy"),
							null);
		}
		clockView = clock;
		linearLayout.addView(clock);

		// These views are looked up on topPanel after the clock is attached, so each clock layout
		// must define clock_hour, clock_minute and clock_date.
		clockHourText = (TextView) topPanel.findViewById(ResourceIds.clock_hour);
		clockMinuteText = (TextView) topPanel.findViewById(ResourceIds.clock_minute);
		dateText = (TextView) topPanel.findViewById(ResourceIds.clock_date);

		// Settings2.getTime is split at ':', so "10:42" gives hour "10" and minute text ":42"; the
		// colon stays with the minutes.
		clockHourText.setText((Settings2.getTime(context).split(":"))[0]);
		clockMinuteText.setText(":" + (Settings2.getTime(context).split(":"))[1]);
		dateText.setText(Settings2.getDate(context));

		/* battery */
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		batteryIcon = (ImageView) topPanel.findViewById(ResourceIds.battery_icon);
		boolean showIndicators = preferences.getBoolean("lockscreen_battery",
				!Settings2.isTablet(context));

		if (showIndicators) {
			batteryIcon.setVisibility(View.VISIBLE);
		} else {
			batteryIcon.setVisibility(View.GONE);
		}

		// The battery receiver is registered even when the icon is hidden; onDestroy unregisters
		// it.
		batteryReceiver = new BatteryReceiver(this);
		registerReceiver(batteryReceiver, filter);

		/* phone */
		TelephonyManager telephonyManager = (TelephonyManager) this.context
				.getSystemService(Context.TELEPHONY_SERVICE);
		final ImageView phoneIcon = (ImageView) topPanel.findViewById(ResourceIds.phone_icon);
		phoneListener = new SignalStrengthListener(phoneIcon);

		// Signal-strength updates go to the SignalStrengthListener built on phoneIcon until
		// onDestroy switches it to LISTEN_NONE.
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

		if (showIndicators) {
			phoneIcon.setVisibility(View.VISIBLE);
		} else {
			phoneIcon.setVisibility(View.GONE);
		}

		/* wifi */
		ImageView wifiIcon = (ImageView) topPanel.findViewById(ResourceIds.wifi_icon);
		filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		wifiReceiver = new WifiStateReceiver(wifiIcon);
		// The wifi receiver is registered even when the indicators are off; only its icon is
		// hidden.
		registerReceiver(wifiReceiver, filter);

		if (showIndicators == false) {
			wifiIcon.setVisibility(View.GONE);
		}

		/* alarm clock */
		String nextAlarm = android.provider.Settings.System.getString(
				this.context.getContentResolver(),
				android.provider.Settings.System.NEXT_ALARM_FORMATTED);
		// Empty strings are folded into null, so the alarm icon shows only when the indicators are
		// on and a next alarm is actually set.
		if ((null == nextAlarm) || TextUtils.isEmpty(nextAlarm)) {
			nextAlarm = null;
		}

		if (showIndicators == true && nextAlarm != null && !TextUtils.isEmpty(nextAlarm)) {
			ImageView alarmIcon = (ImageView) topPanel.findViewById(ResourceIds.alarm_icon);
			alarmIcon.setVisibility(View.VISIBLE);
		}

		/* load animations */
		fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
		// These 300 ms fades keep their final state, and updateBadge uses them for the badge.
		fadeOutAnimation.setDuration(300);
		fadeOutAnimation.setFillEnabled(true);
		fadeOutAnimation.setFillAfter(true);

		fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
		fadeInAnimation.setDuration(300);
		fadeInAnimation.setFillEnabled(true);
		fadeInAnimation.setFillAfter(true);

		// Fill-after holds each banner at the end of its clear animation; loadBanners calls
		// clearAnimation on every view it adds.
		evenItemAnimation = AnimationUtils.loadAnimation(context, AnimationIds.banner_even);
		evenItemAnimation.setFillEnabled(true);
		evenItemAnimation.setFillAfter(true);

		oddItemAnimation = AnimationUtils.loadAnimation(context, AnimationIds.banner_odd);
		oddItemAnimation.setFillEnabled(true);
		oddItemAnimation.setFillAfter(true);

		/* notification badge */
		final ImageView notificationBadge = (ImageView) topPanel.findViewById(ResourceIds.notification_badge);
		// The badge starts visible when the BannerManager already holds banners; updateBadge
		// toggles it later.
		if (BannerManager.getBanners().size() > 0) notificationBadge.setVisibility(View.VISIBLE);

		notificationBadge.setOnClickListener(new BadgeClickListener(this, notificationBadge));

		/* custom wallpaper */
		boolean customWallpaper = Settings2.getPreferences(context).getBoolean("lockscreen_alternatewallpaper",
				false);
		ImageView wallpaperView = (ImageView) findViewById(ResourceIds.wallpaper);

		// The custom wallpaper is read from "customlockscreen.png" in the app's files directory
		// and scaled with center-crop.
		if (customWallpaper) {
			String customFile = context.getFilesDir().getPath();
			StringBuilder filePath = new StringBuilder(customFile).append(
					"/customlockscreen.png");
			Bitmap bm = BitmapFactory.decodeFile(filePath.toString());
			Drawable d = new BitmapDrawable(bm);

			wallpaperView.setScaleType(ScaleType.CENTER_CROP);
			wallpaperView.setImageDrawable(d);
		}

		/* bottom panel */
		boolean vibrate = preferences.getBoolean("lockscreen_haptic", true);
		// Unlike the top panel, the bottom background is looked up by theme name for every theme,
		// nexus included.
		int bottomResId = ResourceLookup.getDrawableId(context, "lockscreen_bottom_background_" + theme);
		View bottomWidget;
		bottomPanel.setBackgroundResource(bottomResId);

		// "iphone" selects the swipe-to-unlock layout, whose arrows image feeds onTouch; any other
		// slider value uses the glow pad.
		if (sliderStyle.equals("iphone")) {
			bottomWidget = this.getLayoutInflater().inflate(
					ResourceLayouts.swipe_to_unlock, null);
			bottomPanel.addView(bottomWidget);

			SwipeUnlockListener swipeListener = new SwipeUnlockListener(this);
			swipeToUnlock = new SwipeController(this, swipeListener);

			swipeLayout = (SwipeToUnlockLayout) findViewById(ResourceIds.swipe_layout);
			swipeLayout.setController(swipeToUnlock);
			// The controller and the layout hold references to each other, so both links are set.
			swipeToUnlock.setLayout(swipeLayout);
			swipeToUnlock.setHapticFeedback(vibrate);

			ImageView arrows = (ImageView) findViewById(ResourceIds.swipe_arrows);
			arrows.setOnTouchListener(this);
		} else {
			bottomWidget = this.getLayoutInflater().inflate(
					ResourceLayouts.glow_pad, null);
			bottomPanel.addView(bottomWidget);

			glowPad = (GlowPadView) findViewById(ResourceIds.glow_pad);
			glowPad.setHapticFeedback(vibrate);
			glowPad.setOnTriggerListener(new GlowPadTriggerListener(this));

			// The nexus theme runs the wave animation and registers ScreenOnReceiver for screen-on
			// broadcasts. Other themes hide the point cloud, use a plain handle drawable and leave
			// screenOnReceiver null.
			if (theme.equals("nexus")) {
				glowPad.startWaveAnimation();

				screenOnReceiver = new ScreenOnReceiver(this);

				filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
				this.registerReceiver(screenOnReceiver, filter);
			} else {
				glowPad.setPointCloudVisible(false);
				glowPad.setHandleResource(DrawableIds.glowpad_handle);
			}
		}

		/* screen timeout */
		savedScreenTimeout = Settings.System.getInt(this.getContentResolver(),
				Settings.System.SCREEN_OFF_TIMEOUT, 60000);
		// The current timeout (60000 ms if unset) was saved just before the lockscreen's own value
		// replaces it; onDestroy puts the saved value back.
		Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
				Integer.parseInt(timeoutSeconds) * 1000);

		/* update banners */
		loadBanners();
	}

	/**
	 * Each banner is first set expanded and then set to its stored expanded state. It is added
	 * with wrap-content width and the manager's banner height, and clearAnimation drops any
	 * animation still attached to its view.
	 */
	private void loadBanners() {
		AppController.getInstance().getBannerManager().prepareBanners();

		List<Banner> banners = BannerManager.getBanners();
		for (Banner banner : banners) {
			AppController.getInstance().getBannerManager().setExpanded(context, banner.getView(),
					banner.getNotification(), true);
			AppController.getInstance().getBannerManager().setExpanded(context, banner.getView(),
					banner.getNotification(), banner.isExpanded());

			BannerManager bannerManager = AppController.getInstance().getBannerManager();
			// results unused
			getWindowManager();
			banner.getNotification().getStyle();
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, bannerManager.getBannerHeight());
			addBannerView(banner.getView(), layoutParams);
			banner.getView().clearAnimation();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnCreateContextMenuListener#onCreateContextMenu(android
	 * .view.ContextMenu, android.view.View, android.view.ContextMenu.ContextMenuInfo)
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		// info.position indexes monitoredApps directly, so the menu must come from the app list,
		// whose positions match that list.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

		// The chosen package is stored for onContextItemSelected, which runs later.
		packageName = ((MonitoredApp) monitoredApps.get(info.position)).getPackageName();
		menu.setHeaderTitle(((MonitoredApp) monitoredApps.get(info.position)).getName());
		menu.add(0, 0, 0, this.context.getString(StringIds.monitoring_settings));
		menu.add(0, 1, 0, this.context.getString(StringIds.app_info));
		menu.add(0, 2, 0, this.context.getString(StringIds.uninstall));
	}

	/**
	 * Add a banner view to the widget container
	 * @param view
	 *          View of the banner
	 * @param layoutParams
	 *          LayoutParams of the banner
	 */
	public final void addBannerView(View view, LinearLayout.LayoutParams layoutParams) {
		widgetContainer.addView(view, layoutParams);
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// Teardown runs in this order: restore the saved timeout, free cached icons and unregister
		// receivers. The null checks cover receivers never registered, such as screenOnReceiver
		// outside the nexus glow pad. Then it stops signal updates, detaches banner views,
		// optionally clears banners and finally runs the deferred thread.
		super.onDestroy();

		// restore old screentime
		Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
				savedScreenTimeout);

		if (adapter != null) adapter.getIcons().clear();
		if (batteryReceiver != null) unregisterReceiver(batteryReceiver);
		if (wifiReceiver != null) unregisterReceiver(wifiReceiver);
		if (screenOnReceiver != null) unregisterReceiver(screenOnReceiver);
		((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener,
				PhoneStateListener.LISTEN_NONE);
		// A View can have only one parent, so detaching the banner views lets loadBanners add them
		// to another container later.
		widgetContainer.removeAllViews();
		if (preferences.getBoolean("lockscreen_autoclear", false)) {
			AppController.getInstance().getBannerManager().clearAll();
		}
		// run executes the stored runnable here, on the calling thread, before onDestroy returns;
		// it is not started as a separate thread.
		if (thread != null) thread.run();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// When blockVolume is set, volume keys are swallowed on both down and up; every other key
		// gets the default handling.
		if (blockVolume && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
			return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
		if (blockVolume && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
			return true;
		}
		return super.onKeyUp(keyCode, keyEvent);
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();

		boolean dim = Settings2.getPreferences(context).getBoolean("lockscreen_dim", !Settings2.isTablet(context));
		if (dim) {
			// dim the system bars
			this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}

		// The show-over and dismiss flags are added again only when no call is active.
		if (PhoneUtil.isCallActive(context) == false) {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {

		super.onStart();
		clockTimer = new Timer("DigitalClock");
		Calendar calendar = Calendar.getInstance();
		ClockUpdater timerTask = new ClockUpdater(this);
		// Aligns ticks to second boundaries: at millisecond 250 the first tick waits 749 ms and
		// then repeats every 1000 ms.
		int delay = 999 - calendar.get(Calendar.MILLISECOND);
		clockTimer.scheduleAtFixedRate(new ClockTimerTask(this, timerTask), delay, 1000);
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// A cancelled Timer cannot be rescheduled, so onStart always builds a new one.
		clockTimer.cancel();
		clockTimer.purge();
		clockTimer = null;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// start swipe
		if (sliderStyle.equals("iphone")) {
			// Only ACTION_DOWN on the arrows starts a swipe and consumes the event; all other
			// events return false.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				swipeToUnlock.startSwipe(view, swipeLayout, view);
				return true;
			}
		}
		return false;
	}

	/**
	 * Release the lock
	 */
	public final void releaseLock() {
		LockController.release(context);
	}

	/**
	 * Remove a banner from the widgetContainer
	 * @param view
	 *          View of the banner
	 */
	public void removeBanner(View view) {
		// Failures while removing are logged and swallowed, so callers never see an exception.
		try {
			widgetContainer.removeView(view);
		} catch (Exception exc) {
			Log.d("Welveto", "Error while removing banner : " + exc.getMessage());
		}
	}

	/**
	 * Set the thread that is run when the lockscreen is destroyed
	 *
	 * @param thread
	 */
	public final void setThread(Thread thread) {
		this.thread = thread;
	}

	private void startWithIntent(Intent intent) {
		// This replaces any earlier deferred thread; the intent is launched only when onDestroy
		// runs it, after startLoader.
		thread = new Thread(new LaunchIntentRunnable(this, intent));
		startLoader();
	}

	/**
	 * Update notification badge
	 */
	public final void updateBadge() {
		final ImageView notificationBadge = (ImageView) topPanel.findViewById(ResourceIds.notification_badge);
		// Shows the badge with a fade-in when it is gone and banners exist, and hides it with a
		// fade-out when it is visible and none remain. Any other combination changes nothing.
		if (notificationBadge.getVisibility() == View.GONE && BannerManager.getBanners().size() > 0) {
			if (BannerManager.getBanners().size() > 0) {
				notificationBadge.setVisibility(View.VISIBLE);
				notificationBadge.startAnimation(fadeInAnimation);
			}

		} else if (notificationBadge.getVisibility() == View.VISIBLE && BannerManager.getBanners().size() == 0) {
			notificationBadge.setVisibility(View.GONE);
			notificationBadge.startAnimation(fadeOutAnimation);
		}
	}

	/**
	 * Update the layout params of a banner view in the widget container
	 * @param updatedView
	 *          The view to update
	 * @param layoutParams
	 *          The new LinearLayout.LayoutParams of the view
	 */
	public final void updateBannerView(View updatedView, LinearLayout.LayoutParams layoutParams) {
		widgetContainer.updateViewLayout(updatedView, layoutParams);
	}

	/**
	 * Run the loader on the calling thread
	 */
	public final void startLoader() {
		(new Thread(new LoaderRunnable(this))).run();
	}
}
