/*
 * Base activity for lock-screen displays that turns stored preferences into display settings for
 * each reminder. loadSettings copies the global preferences into protected fields. Each resolve or
 * should method then starts from one of those fields and lets the reminder's AppSettings override
 * it, where a sentinel such as "default" or -1 means no override. Subclasses must set context and
 * the default* fields before calling loadSettings. loadSettings must in turn run before any
 * resolver, because the resolvers read its fields.
 */
package com.dalratix.notifications.commons.lockscreen;

import android.app.Activity;
import android.content.Context;

import com.dalratix.notifications.commons.AppSettings;
import com.dalratix.notifications.commons.PrefKeys;
import com.dalratix.notifications.commons.model.Reminder;
import com.dalratix.notifications.commons.service.ServiceLocator;

public abstract class GenericLockScreenService extends Activity {
	protected int textColor;
	protected int customColorValue;
	
	protected String screenTimeout;
	protected String bannerTimeout;
	protected boolean hideName;
	protected boolean hideText;

	protected boolean vibrateNotif;
	protected boolean enableClickOnLockScreen;
	protected boolean vibrate;
	protected String vibratePattern;
	
	protected String leftSwipeMode;
	protected String rightSwipeMode;	

	protected String wakeMode;
	/**
	 * Set by loadSettings and again, as a side effect, by shouldWake; it is true only for the
	 * "wakeunlock" mode.
	 */
	protected boolean wake;
	
	protected boolean soundNotification;
	protected boolean hideCount;
	protected boolean hideIcon;
	protected boolean shadow;
	protected boolean customColor;
	protected String colorAccent;
	protected boolean disableClick;
	protected String bannerSize;
	protected String bannerTextPosition;
	protected boolean emojis;
	protected boolean contactPhoto;
	protected boolean contactPhotoName;
	protected boolean proximityEnabled;
	protected String timeFormat;
	protected int bannerTransparency;
	protected String bannerMode;
	protected boolean bannerAllowed;
	protected boolean overlayMode;
	protected String bannerTheme;
	protected String bannerPosition;
	protected boolean keepOnLockScreen;
	/**
	 * Fallbacks for the color and textcolor preferences when no value is stored; set them before
	 * loadSettings.
	 */
	protected int defaultColor;
	protected int defaultTextColor;
	
	/**
	 * Fallback for the bannertheme preference; it must be set before loadSettings.
	 */
	protected String defaultBannerTheme;
	
	protected Context context;
	
	protected final void loadSettings() {
		vibrate = ServiceLocator.getInstance().getPreferences().getBoolean("vibrate", true);
		hideCount = ServiceLocator.getInstance().getPreferences().getBoolean("hidecount", false);
		bannerTheme = ServiceLocator.getInstance().getPreferences().getString("bannertheme", defaultBannerTheme);
		vibrateNotif = ServiceLocator.getInstance().getPreferences().getBoolean("vibratenotif", false);
		soundNotification = ServiceLocator.getInstance().getPreferences().getBoolean("soundnotification", false);
		keepOnLockScreen = ServiceLocator.getInstance().getPreferences().getBoolean("bannerkeeponlockscreen", false);
		vibratePattern = ServiceLocator.getInstance().getPreferences().getString("vibratepattern", "0,1000,500");
		bannerTimeout = ServiceLocator.getInstance().getPreferences().getString("bannertimeout2", "5");
		screenTimeout = ServiceLocator.getInstance().getPreferences().getString("banner_screen_timeout", "10");
		leftSwipeMode = ServiceLocator.getInstance().getPreferences().getString("leftswipemode", "clearsameapp");
		rightSwipeMode = ServiceLocator.getInstance().getPreferences().getString("rightswipemode", "dismiss");
		bannerPosition = ServiceLocator.getInstance().getPreferences().getString("bannerposition", "top2");
		hideName = ServiceLocator.getInstance().getPreferences().getBoolean("hidename", false);
		hideText = ServiceLocator.getInstance().getPreferences().getBoolean("hidetext", false);
		
		customColorValue = ServiceLocator.getInstance().getPreferences().getInt("color", defaultColor);
		textColor = ServiceLocator.getInstance().getPreferences().getInt("textcolor", defaultTextColor);
		
		hideIcon = ServiceLocator.getInstance().getPreferences().getBoolean("ba_hide_icon", false);
		shadow = ServiceLocator.getInstance().getPreferences().getBoolean("shadow", false);
		// A resource string of "true" forces the shadow on regardless of the stored preference.
		// This line needs context to be set already.
		if (context.getString(PrefKeys.forceShadow).equals("true"))
			shadow = true;
		customColor = ServiceLocator.getInstance().getPreferences().getBoolean("customcolor", false);
		colorAccent = ServiceLocator.getInstance().getPreferences().getString("coloraccent", "defaut");
		disableClick = ServiceLocator.getInstance().getPreferences().getBoolean("disableclick", false);
		enableClickOnLockScreen = ServiceLocator.getInstance().getPreferences().getBoolean("enableclickonlockscreen", false);
		bannerSize = ServiceLocator.getInstance().getPreferences().getString("bannersize", "big");
		bannerTextPosition = ServiceLocator.getInstance().getPreferences().getString("bannertextposition", "left");
		// Only the default changes here: with forced shadow in the lite edition, contactphoto
		// defaults to false, and otherwise to true. A stored value wins either way.
		if (context.getString(PrefKeys.forceShadow).equals("true") && context.getString(PrefKeys.edition).equals("lite"))
			contactPhoto = ServiceLocator.getInstance().getPreferences().getBoolean("contactphoto", false);
		else
			contactPhoto = ServiceLocator.getInstance().getPreferences().getBoolean("contactphoto", true);
		contactPhotoName = ServiceLocator.getInstance().getPreferences().getBoolean("contactphotoname", false);
		emojis = ServiceLocator.getInstance().getPreferences().getBoolean("emojis", true);
		proximityEnabled = ServiceLocator.getInstance().getPreferences().getBoolean("proximity", true);
		wakeMode = ServiceLocator.getInstance().getPreferences().getString("ba_wakemode2", "wake");
		// Only "wakeunlock" sets wake here; shouldWake tells the other modes apart later.
		wake = true;
		if(wakeMode.equals("wakeunlock")) {
			wake = true;
		} else {
			wake = false;
		}
		
		timeFormat = ServiceLocator.getInstance().getPreferences().getString("timeformat2", "hh:mm a");
		bannerTransparency = ServiceLocator.getInstance().getPreferences().getInt("bannertransparency", 100);
		bannerMode = ServiceLocator.getInstance().getPreferences().getString("bannermode", "multiple");
		// Not read from preferences; it always starts true.
		bannerAllowed = true;
		overlayMode = ServiceLocator.getInstance().getPreferences().getBoolean("overlaymode", false);
	}
	
	/**
	 * Returns whether to wake at all, and as a side effect sets the wake field. "wakeunlock" gives
	 * field true and result true, "wake" gives field false and result true, and any other value
	 * gives false for both. The app's mode, unless "default", replaces the global one. Example:
	 * global "wakeunlock" with app "wake" returns true and leaves wake false.
	 */
	protected final boolean shouldWake(Reminder reminder) {
		AppSettings as = ServiceLocator.getInstance().getAppSettings(reminder);
		boolean wakeToUse;
		if(wakeMode.equals("wakeunlock")) {
			wake = true;
			wakeToUse = true;
		} else if(wakeMode.equals("wake")) {
			wake = false;
			wakeToUse = true;
		} else {
			wake = false;
			wakeToUse = false;
		}
		if(!as.getWakeMode().equals("default")) {
			if(as.getWakeMode().equals("wakeunlock")) {
				wake = true;
				wakeToUse = true;
			} else if(as.getWakeMode().equals("wake")) {
				wake = false;
				wakeToUse = true;
			} else {
				wake = false;
				wakeToUse = false;
			}
		}
		
		return wakeToUse;
	}
	
	/**
	 * Starts from vibrateNotif, not from the vibrate field. Vibration mode 1 forces vibration on,
	 * 2 forces it off, and any other value keeps the global setting.
	 */
	protected final boolean shouldVibrate(Reminder reminder) {
		AppSettings as = ServiceLocator.getInstance().getAppSettings(reminder);
		boolean vibrateToUse = vibrateNotif;
		if(as.getVibrationMode() == 1) {
			vibrateToUse = true;
		} else if(as.getVibrationMode() == 2) {
			vibrateToUse = false;
		}
		
		return vibrateToUse;
	}
	
	protected final String resolveBannerTheme(Reminder reminder) {
		AppSettings as = ServiceLocator.getInstance().getAppSettings(reminder);
		String bannerThemeToUse = bannerTheme;
		if(!as.getBannerTheme().equals("default")) {
			bannerThemeToUse = as.getBannerTheme();
		}
		
		return bannerThemeToUse;
	}
	
	/**
	 * Precedence, lowest first: the accent color, or the custom color when customColor is set;
	 * then the app's named color; then the app's custom color when its color mode is 1. Names are
	 * looked up as color resources of this package, e.g. "defaut" becomes
	 * "<package>:color/defaut". A missing name yields identifier 0, and getColor then throws. The
	 * accent lookup runs even when customColor is on, so that resource must exist.
	 */
	protected final int resolveBackgroundColor(Reminder reminder) {
		AppSettings as = ServiceLocator.getInstance().getAppSettings(reminder);
		int themeColor = context.getResources().getColor(context.getResources().getIdentifier(context.getPackageName() + ":color/" + colorAccent , null, null));
		int bgColor = customColor ? customColorValue : themeColor;
		
		String backColor = as.getColorName();
		if(!backColor.equals("default"))
		{
			bgColor = context.getResources().getColor(context.getResources().getIdentifier(context.getPackageName() + ":color/" + backColor , null, null));
		}
		if(as.getColorMode() == 1)
		{
			bgColor =  as.getCustomColor();
		}
	
		return bgColor;
	}
	
	/**
	 * Same precedence as resolveBackgroundColor, with each resource name suffixed by
	 * "_bannerTextColor", e.g. app color "blue" becomes "blue_bannerTextColor". Color mode 1 takes
	 * the app's custom text color instead.
	 */
	protected final int resolveTextColor(Reminder reminder) {
		AppSettings as = ServiceLocator.getInstance().getAppSettings(reminder);
		int themeTextColor = context.getResources().getColor(context.getResources().getIdentifier(context.getPackageName() + ":color/" + colorAccent + "_bannerTextColor" , null, null));
		int textBgColor = customColor ? textColor : themeTextColor;
		
		String txtColor = as.getColorName();
		if(!txtColor.equals("default"))
		{
			textBgColor = context.getResources().getColor(context.getResources().getIdentifier(context.getPackageName() + ":color/" + txtColor + "_bannerTextColor" , null, null));
		}
		if(as.getColorMode() == 1)
		{
			textBgColor = as.getCustomTextColor();
		}
	
	return textBgColor;
	}
	
	/**
	 * The app pattern replaces the global one (default "0,1000,500") unless it is "default"; the
	 * string is returned unparsed.
	 */
	protected final String resolveVibratePattern(Reminder reminder)
	{
		AppSettings as = ServiceLocator.getInstance().getAppSettings(reminder);
		String pattern = vibratePattern;
		if(!as.getVibratePattern().equals("default")) {
			pattern = as.getVibratePattern();
		}
		
		return pattern;
	}
	
	/**
	 * Tri-state override: 1 hides, 2 shows, and any other value keeps the hidename preference.
	 * shouldHideText follows the same rule.
	 */
	protected final boolean shouldHideName(Reminder reminder)
	{
		AppSettings as = ServiceLocator.getInstance().getAppSettings(reminder);
		boolean h = hideName;
		if(as.getHideName() == 1) {
			h = true;
		} else if(as.getHideName() == 2) {
			h = false;
		}
		
		return h;
	}
	
	protected final boolean shouldHideText(Reminder reminder)
	{
		AppSettings as = ServiceLocator.getInstance().getAppSettings(reminder);
		boolean h = hideText;
		if(as.getHideText() == 1) {
			h = true;
		} else if(as.getHideText() == 2) {
			h = false;
		}
		
		return h;
	}
	
	/**
	 * The global string is parsed first, so a non-numeric banner_screen_timeout throws
	 * NumberFormatException even when the app sets its own timeout. An app value of -1 means no
	 * override.
	 */
	protected final int resolveTimeout(Reminder reminder) {
		AppSettings as = ServiceLocator.getInstance().getAppSettings(reminder);
		int timeout = Integer.parseInt(screenTimeout);
		if(as.getScreenTimeout() != -1) {
			timeout = as.getScreenTimeout();
		}
		
		return timeout;
	}
}
