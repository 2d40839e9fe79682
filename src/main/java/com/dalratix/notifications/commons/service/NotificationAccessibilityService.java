/*
 * An accessibility service that takes notification-state events, drops them during quiet hours,
 * builds an AccessibilityNotificationBean through NotificationUtil and hands it to the popup or
 * the banner service of the NotificationService singleton. onCreate gives that singleton the
 * application context, sets the static running flag and registers a ScreenReceiver for screen
 * on/off; onDestroy clears the flag and unregisters it. The per-app choice comes from a map of
 * package to monitoring type: only the alert type goes to the popup, anything else, no entry
 * included, to the banner. Subclasses supply onFirstLaunch.
 */
package com.dalratix.notifications.commons.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.accessibility.AccessibilityEvent;

import com.dalratix.notifications.commons.NotificationConstants;
import com.dalratix.notifications.commons.NotificationUtil;
import com.dalratix.notifications.commons.R;
import com.dalratix.notifications.commons.bean.AccessibilityNotificationBean;
import com.dalratix.notifications.commons.bean.AccessibilityNotificationParams;
import com.dalratix.notifications.commons.lock.ScreenReceiver;
import com.dalratix.notifications.commons.quietHours.QuietHoursUtils;

import java.util.HashMap;

/**
 * The app's notification source: each status-bar notification of an app chosen in "choixApplis"
 * is turned into a bean and handed to the banner or popup service, as that app's choice says.
 */
public abstract class NotificationAccessibilityService extends AccessibilityService {

	/**
	 * Static, so other code can ask through isRunning whether the service is alive; true from
	 * onCreate until onDestroy.
	 */
	private static boolean running = false;

	protected Context context;

	private ScreenReceiver screenReceiver;

	public static boolean isRunning() {
		return running;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		// Given before the preferences are read below and before any event arrives.
		getNotificationService().setContext(context);
		running = true;

		screenReceiver = new ScreenReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// The screen on/off broadcasts reach only receivers registered in code, so registration
		// happens here and is undone in onDestroy.
		registerReceiver(screenReceiver, filter);

		// The flag defaults to true, so a missing value counts as a first launch; nothing here
		// clears it, so onFirstLaunch runs on every start until a false is stored.
		if (getNotificationService().getPreferences().getBoolean(NotificationConstants.PREF_IS_FIRST_LAUNCH, true)) {
			onFirstLaunch();
		}
	}

	@Override
	public void onDestroy() {
		running = false;
		// Must stay paired with registerReceiver in onCreate: unregistering a receiver that was
		// never registered throws.
		unregisterReceiver(screenReceiver);
		super.onDestroy();
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		// Every other event type is ignored.
		if (event.getEventType() != AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
			return;
		}
		SharedPreferences prefs = getNotificationService().getPreferences();
		// A notification inside quiet hours is dropped entirely, reaching neither service; the
		// check only applies when the switch is on, with "22:00" and "07:00" as the default
		// bounds.
		if (prefs.getBoolean(NotificationConstants.PREF_QUIET_HOURS, false)
				&& QuietHoursUtils.isOnQuietHours(prefs.getString(NotificationConstants.PREF_QUIET_HOURS_START, "22:00"),
						prefs.getString(NotificationConstants.PREF_QUIET_HOURS_END, "07:00"))) {
			return;
		}
		AccessibilityNotificationParams params = new AccessibilityNotificationParams();
		params.setParamAccessibilityEvent(event);
		// Title and text are cut to the banner's maximum lengths even when the bean ends up in the
		// popup.
		params.setMaxCharsTitre(NotificationConstants.BANNER_MAX_CHARS_TITRE);
		params.setMaxCharsTexte(NotificationConstants.BANNER_MAX_CHARS_SOUSTITRE);
		AccessibilityNotificationBean notification = NotificationUtil.getNotificationFromAccessibility(context, params);
		if (notification != null) {
			HashMap<String, Integer> mapTypeAlerte = NotificationUtil.getMapTypeAlerte(context, context.getString(R.string.prefsName), NotificationConstants.PREF_MONITORING);
			// A missing map or a package with no entry gives null, and the null check must come
			// before the comparison below; null falls through to the banner.
			Integer type = mapTypeAlerte == null ? null : mapTypeAlerte.get(notification.getPackageAppli());
			if (type != null && type == NotificationUtil.MONITORING_TYPE_ALERT) {
				getNotificationService().getPopupService().raiseNotification(notification);
			} else {
				getNotificationService().getBannerService().raiseNotification(notification);
			}
		}
	}

	@Override
	public void onInterrupt() {
	}

	public NotificationService getNotificationService() {
		return NotificationService.getInstance();
	}

	/**
	 * Called when the service starts while "firstlaunch" is still true.
	 */
	public abstract void onFirstLaunch();
}
