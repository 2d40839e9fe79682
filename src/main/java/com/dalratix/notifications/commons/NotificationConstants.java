/*
 * Fixed strings and limits shared by the notification code: lists of package names that decide how
 * status-bar notifications are filtered and split into title and text, single package names, text
 * markers for chat packages, character limits, and the keys under which settings are stored in
 * SharedPreferences. NotificationUtil reads the package lists and markers while turning an
 * accessibility event into a notification bean, and reads the PREF_MONITORING entry to learn which
 * packages the user follows. Every member is a static compile-time constant, so other classes use
 * them without creating an instance.
 */
package com.dalratix.notifications.commons;

public class NotificationConstants {

	/**
	 * Same value as the platform's accessibility settings action, so it can be used as an Intent
	 * action to open that settings screen.
	 */
	public static final String ACCESSIBILITY_SETTINGS = "android.settings.ACCESSIBILITY_SETTINGS";

	//Packages à exclure de la recherche
	public static final String[] PACKAGES_EXCLUDE = {"com.android.providers.downloads", "com.android.providers.media"};
	/**
	 * launchNotification never sends the content intent of a notification whose target package is
	 * in this list, so opening such a notification does nothing.
	 */
	public static final String[] PACKAGES_ALARM = {"com.htc.android.worldclock", 
		"com.sec.android.app.clockpackage", 
		"com.sec.android.app.clockpackage.alarm", 
		"com.motorola.blur.alarmclock", 
		"com.android.alarmclock", 
		"com.android.deskclock"};
	/**
	 * A notification targeting one of these packages whose text contains a colon is split at the
	 * first colon, e.g. "Sender: see you" gives title "Sender" and text " see you". Because
	 * PACKAGE_TALK's value is listed here, this rule wins over the fixed talk title whenever the
	 * text has a colon.
	 */
	public static final String[] PACKAGES_MESSAGING = {"com.google.android.gsf", 
		"com.ceruleanstudios.trillian.android", 
		"com.android.mms", 
		"com.handcent.nextsms", 
		"com.jb.gosms", 
		"com.facebook.orca", 
		"com.fsck.k9", 
		"chrisman.android.app.metrosms.lite", 
		"chrisman.android.app.metrosms", 
		"com.p1.chompsms", 
		"com.maildroid", 
		"com.kaitenmail", 
		"miyowa.android.microsoft.wlm", 
		"com.viber.voip", 
		"com.ebuddy.android", 
		"com.dalratix.iphonenotifications", 
		"com.dalratix.iphonenotificationslite", 
		"com.google.android.apps.googlevoice", 
		"com.dalratix.wp7notifications", 
		"com.dalratix.wp7notificationslite",
		"com.dalratix.notificationtoaster", 
		"com.dalratix.notificationtoasterlite"};
	/**
	 * Its value also appears in PACKAGES_MESSAGING, and PACKAGES_DEFAULT includes it.
	 */
	public static final String PACKAGE_MESSAGING = "com.android.mms";
	
	//Packages pour lesquels le titre est séparé du texte par un saut de ligne, ou par une virgule
	public static final String[] PACKAGES_NEW_LINE = {"org.mikebannion.fbnotificationsFree", "org.mikebannion.fbnotifications"};
	/**
	 * Targets whose text is split at the first comma. This rule is tried only when the colon and
	 * newline rules did not apply.
	 */
	public static final String[] PACKAGES_COMMA = {"com.zapnus.messaging"};
	/**
	 * Used as the app name for every notification targeting PACKAGE_TALK, and as its title when no
	 * separator rule set one.
	 */
	public static final String GOOGLE_TALK_TITLE = "Talk";
	
	
	
	//Liens vers les applications
	public static final String PACKAGE_FACEBOOK = "com.facebook.katana";
	/**
	 * Notifications from this package pass only the defaults and SDK-level check at the start of
	 * getNotificationFromAccessibility.
	 */
	public static final String PACKAGE_MISSED_CALLS = "com.android.phone";
	public static final String PACKAGE_TALK = "com.google.android.gsf";
	public static final String PACKAGE_TWITTER = "com.twitter.android";
	public static final String PACKAGE_K9 = "com.fsck.k9";
	public static final String PACKAGE_GMAIL = "com.google.android.gm";
	
	public static final String PACKAGE_SKYPE = "com.skype.raider";
	public static final String PACKAGE_VIBER = "com.viber.voip";
	public static final String PACKAGE_EBUDDY = "com.ebuddy.android";
	
	public static final String[] PACKAGES_HIDE_TIME = {"com.android.systemui", PACKAGE_SKYPE};
	
	//Packages par défaut
	public static final String[] PACKAGES_DEFAULT = {PACKAGE_TALK, PACKAGE_MESSAGING, PACKAGE_MISSED_CALLS, PACKAGE_FACEBOOK, PACKAGE_TWITTER, PACKAGE_K9};
	
	/**
	 * Has the same value as PREF_MONITORING_MESSAGING.
	 */
	public static final String MESSAGING = "messaging";
	
	//Filtres Skype, Viber et eBuddy
	public static final String SKYPE_DISMISS_PREFIX = "[Skype";
	/**
	 * Compared with the toString of the event's text list, which wraps the entries in brackets. So
	 * this value matches a list holding only the word inside the brackets, while
	 * SKYPE_DISMISS_PREFIX matches any list whose first entry starts with its word.
	 */
	public static final String VIBER_DISMISS_TEXT = "[Viber]";
	public static final String EBUDDY_DISMISS_TEXT = "[eBuddy]";
	
	public static final String PACKAGE_MB_NOTIFICATIONS = "org.mikebannion.fbnotifications";
	public static final String PACKAGE_MB_NOTIFICATIONSFREE = "org.mikebannion.fbnotificationsFree";
	
	//Limites caractères
	public static final int BANNER_MAX_CHARS_SOUSTITRE = 1000;
	public static final int BANNER_MAX_CHARS_TITRE = 1000;
	

	public static final int POPUP_MAX_CHARS_SOUSTITRE = 1000;
	/**
	 * Character limit for popup titles, far below the 1000 allowed for the other limits here.
	 */
	public static final int POPUP_MAX_CHARS_TITRE = 20;
	
	/**
	 * 24-hour pattern with two-digit hours and minutes, e.g. 07:30 or 19:05.
	 */
	public static final String TIMEPICKER_TIME_FORMAT = "HH:mm";
	
	public static final String VERSION_TYPE_LITE = "lite";
	public static final String VERSION_TYPE_PRO = "pro";
	
	/**
	 * Keys of SharedPreferences entries. Changing a value makes settings already saved under the
	 * old key unreachable.
	 */
	public static final String PREF_ACTIVATE_SERVICE = "activerService";
	public static final String PREF_OTHER_APPS = "otherapps";

	
	public static final String PREF_POPUP_ONLY_WHEN_SCREEN_OFF = "screenoff";
	public static final String PREF_POPUP_SCREEN_TIMEOUT = "timeout";
	public static final String PREF_POPUP_DIM_SCREEN = "lowbrightness";
	public static final String PREF_COLOR = "color";
	public static final String PREF_TEXTCOLOR = "textcolor";
	public static final String PREF_BANNER_TIMEOUT = "bannertimeout";
	public static final String PREF_THEME = "theme";
	public static final String PREF_HIDE_ICON = "hideicon";
	public static final String PREF_CONTACT = "contact";
	public static final String PREF_RATE_THE_APP = "rateme";
	public static final String PREF_FAQ = "faq";
	public static final String PREF_THEME_DOWNLOAD = "marketthemes";
	public static final String PREF_POPUP_SIMILAR_NOTIFICATIONS_COUNTER = "sameapp";

	public static final String PREF_POPUP_CLOSE_BUTTON_ACTION = "closeaction";
	public static final String PREF_POPUP_WAKE_AND_UNLOCK = "wake";
	public static final String PREF_BANNER_WAKE_AND_UNLOCK = "bannerwake";
	
	public static final String PREF_BANNER_LEFT_SWIPE_ACTION = "leftswipemode";

	public static final String PREF_BANNER_HIDE_COUNT = "hidecount";
	public static final String PREF_BANNER_POSITION = "bannerposition";
	public static final String PREF_BANNER_WAKE_AND_UNLOCK_DISCLAIMER = "bannerunlock_disclaimer";

	public static final String PREF_REMINDER = "reminder";
	public static final String PREF_REMINDER_DELAY = "reminderdelay";
	public static final String PREF_REMINDER_NUMBER = "remindernumber";
	public static final String PREF_REMINDER_SOUND = "remindersound";
	
	public static final String PREF_NOTIFICATION_SOUND = "soundnotification";
	public static final String PREF_NOTIFICATION_SOUND_DISCLAIMER = "sound_disclaimer";
	public static final String PREF_VIBRATE_ON_NOTIFICATION = "vibratenotif";
	public static final String PREF_VIBRATE_ON_ACTION = "vibrate";

	public static final String PREF_UNLOCK = "unlock";
	public static final String PREF_QUIET_HOURS_START = "quiethoursstart";
	public static final String PREF_QUIET_HOURS_END = "quiethoursend";
	public static final String PREF_QUIET_HOURS = "quiethours";
	
	public static final String PREF_REMINDER_VIBRATE = "remindervibrate";
	public static final String PREF_VIBRATE_ON_NOTIFICATION_PATTERN = "vibratepattern";
	public static final String PREF_REMINDER_VIBRATE_PATTERN = "remindervibratepattern";
	
	/**
	 * Key of the string that ObjectSerializer produces from a HashMap of package name to
	 * monitoring type (NotificationUtil.MONITORING_TYPE_BANNER or MONITORING_TYPE_ALERT).
	 * getMapTypeAlerte and setMapTypeAlerte read and write it.
	 */
	public static final String PREF_MONITORING = "choixApplis";
	public static final String PREF_MONITORING_FACEBOOK = "facebook";
	public static final String PREF_MONITORING_MISSED_CALLS = "missedcalls";
	public static final String PREF_MONITORING_TALK = "talk";
	public static final String PREF_MONITORING_TWITTER = "twitter";
	public static final String PREF_MONITORING_K9 = "k9";
	public static final String PREF_MONITORING_MESSAGING = "messaging";
	
	/**
	 * Flags for the first launch and the first activation of the service.
	 */
	public static final String PREF_IS_FIRST_LAUNCH = "firstlaunch";
	public static final String PREF_IS_FIRST_ACTIVATION = "firstactivation";
	
	/**
	 * Privacy keys. Hiding the name swaps the title for the app name in getTitreNotification, and
	 * hiding the text shows a count label in getTexteNotification.
	 */
	public static final String PREF_PRIVACY_HIDE_TEXT = "hidetext";
	public static final String PREF_PRIVACY_HIDE_NAME = "hidename";
}
