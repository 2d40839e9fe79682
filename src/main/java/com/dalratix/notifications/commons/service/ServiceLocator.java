/*
 * A process-wide singleton that holds the application context and builds what depends on it on
 * demand: the shared preferences, a lazily created LockScreenActivityService, a Configuration and
 * two ReminderDisplay instances. init must be called before any getter, as every path reads the
 * context field. Both displays go through AppController, which is initialised with the same
 * context the first time a display needs it.
 */
package com.dalratix.notifications.commons.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalratix.notifications.commons.PrefKeys;
import com.dalratix.notifications.commons.lockscreen.LockScreenActivityService;
import com.dalratix.notifications.commons.model.Reminder;
import com.welveto.service.AppController;

/**
 * Hands version B's code the app's settings, its lock screen cards and the displays a reminder is
 * shown in: the main version's banner (lockscreen.BannerManager) and popup (popup.PopupActivity,
 * fed through AppController's queue). B's entry points give it the context first (init).
 */
public final class ServiceLocator {
	/**
	 * Created eagerly when the class loads; its context stays null until init.
	 */
	private static final ServiceLocator instance = new ServiceLocator();

	/**
	 * Null until init; getPreferences, getLockScreenService and both displays depend on it.
	 */
	private Context context;
	private LockScreenActivityService lockScreenService;
	private final Configuration configuration = new Configuration();

	private final ReminderDisplay bannerDisplay = new ReminderDisplay() {
		@Override
		public void show(Reminder reminder) {
			// The timeout is stored as a string under "bannertimeout2", default "5", and parsed on
			// each show; a stored value that is not a whole number makes parseInt throw
			// NumberFormatException.
			hub().getBannerManager().showBanner(context, reminder,
					Integer.parseInt(getPreferences().getString("bannertimeout2", "5")));
		}
	};

	private final ReminderDisplay popupDisplay = new ReminderDisplay() {
		@Override
		public void show(Reminder reminder) {
			hub().showPopup(reminder);
		}
	};

	private ServiceLocator() {
	}

	public static ServiceLocator getInstance() {
		return instance;
	}

	public static void init(Context context) {
		// Keeps the application context, not the caller's, so this static field does not hold an
		// activity alive.
		instance.context = context.getApplicationContext();
	}

	private AppController hub() {
		// AppController is initialised lazily and once: later calls find its context set and skip
		// init.
		if (AppController.getInstance().getContext() == null) {
			AppController.getInstance().init(context);
		}
		return AppController.getInstance();
	}

	public SharedPreferences getPreferences() {
		// Not cached: each call asks the context for the file named by the preferences_name
		// string.
		return context.getSharedPreferences(context.getString(PrefKeys.preferences_name), Context.MODE_PRIVATE);
	}

	public LockScreenActivityService getLockScreenService() {
		// Created on first use, so init must have run before the first call or the service keeps a
		// null context.
		if (lockScreenService == null) {
			lockScreenService = new LockScreenActivityService(context);
		}
		return lockScreenService;
	}

	public ReminderDisplay getBannerDisplay() {
		return bannerDisplay;
	}

	public ReminderDisplay getPopupDisplay() {
		return popupDisplay;
	}

	public Configuration getConfiguration() {
		return configuration;
	}
}
