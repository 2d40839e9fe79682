/*
 * Builds the settings screen for one monitored item, whose key arrives as the "packageName" intent
 * extra and may be a real package or one of the pseudo keys "sms" and "missedcalls". onCreate
 * inflates the preference XML and looks up every field by key. It loads that item's AppSettings
 * through BackupUtils, then checks the AppUtils mode flags (legacy, wear, filter, all-apps,
 * compact, notification-supported) to remove, disable or fill each preference. Filled preferences
 * get a change or click listener that receives this activity. updateEnabledState runs last to set
 * enabled states from the active flag and the sound and vibration values, and onResume reloads the
 * settings to refresh the theme and filter summaries.
 */
package com.welveto.preferences;

import android.annotation.TargetApi;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.RingtonePreference;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Switch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.welveto.ArrayResources;
import com.welveto.DrawableRes;
import com.welveto.MenuResources;
import com.welveto.StringRes;
import com.welveto.XmlResources;
import com.welveto.model.AppSettings;
import com.welveto.device.DeviceInfo;
import com.welveto.utils.AppUtils;
import com.welveto.utils.BackupUtils;
import com.welveto.utils.SummaryUtils;

/**
 * Every preference field below is resolved once in onCreate by its XML key and keeps pointing at
 * that object even after it is removed from the screen.
 */
public class MonitoringSettingsActivity extends CustomPreferenceActivity {

	/**
	 * Key of the item being edited, used for the title, the action bar icon and as the key for
	 * every BackupUtils.loadSettings call in this class.
	 */
	String packageName;

	private PreferenceCategory appearanceCategory;
	private PreferenceCategory behaviorCategory;
	
	//Sound preferences
	private ListPreference soundNotificationPreference;
	RingtonePreference ringtonePreference;
	private Preference ringtoneResetPreference;
	
	//Vibration preferences
	private ListPreference vibrationNotificationPreference;
	private ListPreference vibrationPatternPreference;
	/**
	 * Looked up with the same key as vibrationPatternPreference, so both fields reference the same
	 * preference object; updateEnabledState toggles it from the vibration setting.
	 */
	private Preference vibrationToggledPreference;
	private CheckBoxPreference groupNotificationsPreference;
	
	//Appearance preferences
	private Preference notificationThemePreference;
	private ListPreference notificationAccentPreference;
	
	//Custom accent preferences
	private CheckBoxPreference customColorPreference;
	private Preference customColorCodePreference;
	private Preference textColorPreference;
	
	//Behavior preferences
	private ListPreference notificationDisplayPreference;
	private EditTextPreference filterPreference;
	private ListPreference privacyPreference;
	private ListPreference wakePreference;
	private ListPreference timeoutPreference;
	private CheckBoxPreference reminderPreference;
	
	private android.content.pm.PackageManager packageManager;
	
	/**
	 * Order matters here: the XML must be inflated before any findPreference call, and all fields
	 * must be resolved before the mode branches remove or configure them. updateEnabledState runs
	 * last so it sees the final values.
	 */
	@TargetApi(14)
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The action bar calls are limited to API 14 and later, matching the @TargetApi(14)
		// annotation; older devices get no up button, background or item icon.
		if (Build.VERSION.SDK_INT >= 14) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setDisplayUseLogoEnabled(false);
			getActionBar().setBackgroundDrawable(getResources().getDrawable(DrawableRes.ACTION_BAR_BACKGROUND));
		}
		
		// The cached manager is only filled when empty; the title lookup below calls
		// getPackageManager() directly instead of using it.
		if (packageManager == null) {
			packageManager = getPackageManager();
		}
		
		// Inflates the preference tree. Each findPreference below depends on its key existing in
		// that XML, and each cast assumes the declared preference type.
		addPreferencesFromResource(XmlResources.MONITORING_PREFERENCES);
		AppUtils.applyTheme(this, 0);
		soundNotificationPreference = (ListPreference) findPreference("singleapp_sound_notification");
		ringtonePreference = (RingtonePreference) findPreference("singleapp_sound_ringtone");	
		ringtoneResetPreference = findPreference("singleapp_sound_ringtonereset");	
		vibrationNotificationPreference = (ListPreference) findPreference("singleapp_vibration_notification");
		vibrationPatternPreference = (ListPreference) findPreference("singleapp_vibration_pattern");
		groupNotificationsPreference = (CheckBoxPreference) findPreference("singleapp_group_notifications");
		notificationThemePreference = findPreference("singleapp_notification_theme");
		notificationAccentPreference = (ListPreference) findPreference("singleapp_notification_accent");
		customColorPreference = (CheckBoxPreference) findPreference("singleapp_notification_customcolor");
		customColorCodePreference = findPreference("singleapp_notification_customcolorcode");
		textColorPreference = findPreference("singleapp_notification_textcolor");
		filterPreference = (EditTextPreference) findPreference("singleapp_filter");
		privacyPreference = (ListPreference) findPreference("singleapp_privacy");
		vibrationToggledPreference = findPreference("singleapp_vibration_pattern");
		timeoutPreference = (ListPreference) findPreference("singleapp_timeout");
		reminderPreference = (CheckBoxPreference) findPreference("singleapp_reminder");
		notificationDisplayPreference = (ListPreference) findPreference("singleapp_notification_display");
		wakePreference = (ListPreference) findPreference("singleapp_wake");	
		appearanceCategory = (PreferenceCategory) findPreference("appearance");
		behaviorCategory = (PreferenceCategory) findPreference("behavior");
		
		
		// Requires the launching intent to carry extras with a "packageName" string; a null value
		// would make the equals calls below throw.
		packageName = getIntent().getExtras().getString("packageName");
			
		//Set application name as title
		if (packageName.equals("sms")) {
			setTitle(appContext.getString(StringRes.SMS_TITLE));
		} else if (packageName.equals("missedcalls")) {
			setTitle(appContext.getString(StringRes.MISSED_CALLS_TITLE));
		} else {
			ApplicationInfo ai = null;
			try {
				ai = getPackageManager().getApplicationInfo(packageName, 0);
			} catch (final PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			if (ai != null)
				setTitle(ai.loadLabel(getPackageManager()).toString());
		}
		
		//If ActionBar is supported, set item app icon
		if (Build.VERSION.SDK_INT >= 14) {
			// A null icon leaves the action bar's default icon in place.
			Drawable icon = DeviceInfo.getAppIcon(appContext, packageName);
			if (icon != null) {
				getActionBar().setIcon(icon);
			}
		}
		
		
		//Load settings for current item
		final AppSettings settings = BackupUtils.loadSettings(appContext, packageName);
		
		// Sound notification
		if (AppUtils.isLegacyMode(appContext) == false) {
			if (AppUtils.isLegacyDevice(appContext)) {
				disablePreference(appContext, soundNotificationPreference);
			} else {
				// The stored value -1 stands for following the global setting, and applyListValue
				// turns it into a "Default (...)" summary.
				applyListValue(soundNotificationPreference, settings.getSoundNotification(), AlphaSettings.isSoundDefault(appContext));
				soundNotificationPreference.setOnPreferenceChangeListener(new SoundNotificationChangeListener(this));
			}
		}
		
		// Ringtone notification
		if (AppUtils.isLegacyMode(appContext) == false) {
			if (AppUtils.isLegacyDevice(appContext)) {
				disablePreference(appContext, ringtonePreference);
			} else {
				// An empty stored URI means the global ringtone applies, so the summary reads, for
				// example, "Default (Chime)", with empty parentheses if RingtoneManager returns
				// null. A stored URI shows just that tone's title, or an empty summary if it can't
				// be resolved.
				String ringtoneName = "";
				if (!settings.getRingtoneUri().equals("")) {
					Uri ringtoneUri = Uri.parse(settings.getRingtoneUri());
					Ringtone ringtone = RingtoneManager.getRingtone(appContext, ringtoneUri);
		            if (ringtone != null) {
		            	ringtoneName = ringtone.getTitle(appContext);
		            }
				} else {
					Uri ringtoneUri = Uri.parse(AlphaSettings.getDefaultRingtone(appContext));
					Ringtone ringtone = RingtoneManager.getRingtone(appContext, ringtoneUri);
		            if (ringtone != null) {
		            	ringtoneName = ringtone.getTitle(appContext);
		            }
		            ringtoneName = appContext.getString(StringRes.DEFAULT) + " (" + ringtoneName + ")";
				}
				ringtonePreference.setSummary(ringtoneName);
				ringtonePreference.setOnPreferenceChangeListener(new RingtoneChangeListener(this));
			}
		}
		
		// Reset Ringtone
		if (AppUtils.isLegacyMode(appContext) == false) {
			if (AppUtils.isLegacyDevice(appContext)) {
				disablePreference(appContext, ringtoneResetPreference);
			} else {
				ringtoneResetPreference.setOnPreferenceClickListener(new RingtoneResetClickListener(this));
			}
		}
		
		// Vibration notification
		if (AppUtils.isLegacyMode(appContext) == false) {
			if (AppUtils.isLegacyDevice(appContext)) {
				disablePreference(appContext, vibrationNotificationPreference);
			} else {
				applyListValue(vibrationNotificationPreference, settings.getVibrationNotification(), AlphaSettings.isVibrationDefault(appContext));			
				vibrationNotificationPreference.setOnPreferenceChangeListener(new VibrationChangeListener(this));
			}
		}
		
		//  Vibration pattern
		if (AppUtils.isLegacyMode(appContext) == false) {
			if (AppUtils.isLegacyDevice(appContext)) {
				disablePreference(appContext, vibrationPatternPreference);
			} else {
				// Puts one extra first entry, "Default (global pattern)", with value "default" in front of
				// the XML entries. Example: entries [A, B] and values [1, 2] become [Default
				// (...), A, B] and ["default", 1, 2].
				CharSequence[] listEntriesVibrationTemp = vibrationPatternPreference.getEntries();
				CharSequence[] defaultVibrationArray = { appContext.getString(StringRes.DEFAULT) + " (" + AlphaSettings.getOptionSummary(appContext, AlphaSettings.getDefaultVibrationPattern(appContext)) + ")" };
			
				CharSequence[] listEntriesVibration = new CharSequence[defaultVibrationArray.length + listEntriesVibrationTemp.length];
				System.arraycopy(defaultVibrationArray, 0, listEntriesVibration, 0, defaultVibrationArray.length);
				System.arraycopy(listEntriesVibrationTemp, 0, listEntriesVibration, defaultVibrationArray.length, listEntriesVibrationTemp.length);
				vibrationPatternPreference.setEntries(listEntriesVibration);
				
				CharSequence[] listEntryValuesVibrationTemp = vibrationPatternPreference.getEntryValues();
				CharSequence[] defaultVibrationValuesArray = { String.valueOf("default") };	
				
				CharSequence[] listEntryValuesVibration = new CharSequence[defaultVibrationValuesArray.length + listEntryValuesVibrationTemp.length];
				System.arraycopy(defaultVibrationValuesArray, 0, listEntryValuesVibration, 0, defaultVibrationValuesArray.length);
				System.arraycopy(listEntryValuesVibrationTemp, 0, listEntryValuesVibration, defaultVibrationValuesArray.length, listEntryValuesVibrationTemp.length);		
				vibrationPatternPreference.setEntryValues(listEntryValuesVibration);
				
				// The stored pattern is matched against the extended values, so "default" selects
				// the prepended first entry. A value outside the list leaves getEntry() null and
				// clears the summary.
				vibrationPatternPreference.setValue(String.valueOf(settings.getVibrationPattern()));		
				vibrationPatternPreference.setSummary(vibrationPatternPreference.getEntry());
				vibrationPatternPreference.setOnPreferenceChangeListener(new VibrationPatternChangeListener(this));
			}
		}
		
		// Legacy mode drops the whole sound and vibration groups by their keys. The fields still
		// reference the detached preferences, and updateEnabledState keeps toggling them.
		if (AppUtils.isLegacyMode(appContext)) {
			getPreferenceScreen().removePreference(findPreference("sound"));
			getPreferenceScreen().removePreference(findPreference("vibration"));
		}	
		
		// Group notifications		
		if (AppUtils.isWearMode(appContext) || AppUtils.isFilterMode(appContext) || AppUtils.isLegacyMode(appContext) || AppUtils.isAllAppsMode(appContext) || AppUtils.isCompactMode(appContext)) {
			getPreferenceScreen().removePreference(groupNotificationsPreference);
		} else {
			// Disabling needs both flags; a legacy device without notification support falls
			// through and gets the stored value and a listener.
			if (AppUtils.isNotificationSupported(appContext) && AppUtils.isLegacyDevice(appContext)) {
				disablePreference(appContext, groupNotificationsPreference);
			} else {
				// The pseudo keys get a different title from the XML one; real packages keep the
				// XML title.
				if (packageName.equals("sms") || packageName.equals("missedcalls")) {
					groupNotificationsPreference.setTitle(appContext.getString(StringRes.GROUP_NOTIFICATIONS_TITLE));
				}

				groupNotificationsPreference.setChecked(settings.isGroupNotifications());
				groupNotificationsPreference.setOnPreferenceChangeListener(new GroupNotificationsChangeListener(this));
			}
		}
		
		
		// Extended notification styling
		if (AppUtils.isAllAppsMode(appContext)) {
			appearanceCategory.removePreference(notificationThemePreference);
			
			final String bannerStyle = settings.getBannerTheme();
			final String alertStyle = settings.getAlertTheme();
			final Preference bannerThemePreference = findPreference("singleapp_notification_theme_banner");
			final Preference alertThemePreference = findPreference("singleapp_notification_theme_alert");
			
			if (AppUtils.isLegacyDevice(appContext)) {
				disablePreference(appContext, bannerThemePreference);
				disablePreference(appContext, alertThemePreference);
			} else {		
				bannerThemePreference.setSummary(SummaryUtils.getSummaryText(appContext, bannerStyle));
				alertThemePreference.setSummary(SummaryUtils.getSummaryText(appContext, alertStyle));
				
				if (bannerStyle.equals("default")) {
					bannerThemePreference.setSummary(appContext.getString(StringRes.DEFAULT) + " (" + SummaryUtils.getSummaryText(appContext, AlphaSettings.getDefaultBannerTheme(appContext)) + ")");
				}
				
				if (alertStyle.equals("default")) {
					alertThemePreference.setSummary(appContext.getString(StringRes.DEFAULT) + " (" + SummaryUtils.getSummaryText(appContext, AlphaSettings.getDefaultAlertTheme(appContext)) + ")");
				}
				
				bannerThemePreference.setOnPreferenceClickListener(new BannerThemeClickListener(this));		
				alertThemePreference.setOnPreferenceClickListener(new AlertThemeClickListener(this));	
			}
		} else {
			final Preference bannerThemePreference = findPreference("singleapp_notification_theme_banner");
			final Preference alertThemePreference = findPreference("singleapp_notification_theme_alert");
			appearanceCategory.removePreference(bannerThemePreference);
			appearanceCategory.removePreference(alertThemePreference);
			
			final String themeStyle = settings.getThemeStyle();
			
			// In these modes the whole appearance category leaves the screen. Later removals from
			// appearanceCategory then act on the detached category.
			if (AppUtils.isNotificationSupported(appContext) || AppUtils.isLegacyMode(appContext) || AppUtils.isCompactMode(appContext)) {
				getPreferenceScreen().removePreference(appearanceCategory);
			} else {
				if (AppUtils.isFilterMode(appContext)) {
					appearanceCategory.removePreference(notificationThemePreference);
				} else {
					if (AppUtils.isLegacyDevice(appContext)) {
						disablePreference(appContext, notificationThemePreference);
					} else {
						notificationThemePreference.setSummary(SummaryUtils.getSummaryText(appContext, themeStyle));
						
						if (themeStyle.equals("default")) {
							notificationThemePreference.setSummary(appContext.getString(StringRes.DEFAULT) + " (" + SummaryUtils.getSummaryText(appContext, AlphaSettings.getDefaultTheme(appContext)) + ")");
						}
						
						notificationThemePreference.setOnPreferenceClickListener(new NotificationThemeClickListener(this));
					}
				}
			}
		}

		
		
		
		// Notification filter	
		if (AppUtils.isLegacyDevice(appContext)) {
			disablePreference(appContext, filterPreference);
		} else {
			filterPreference.setDialogMessage(appContext.getString(StringRes.FILTER_HINT));
			filterPreference.setText(settings.getFilter());
			
			if (TextUtils.isEmpty(settings.getFilter()) == false) {
				filterPreference.setSummary(filterPreference.getText());
			}
			
			filterPreference.setOnPreferenceChangeListener(new FilterChangeListener(this));
		}
		
		// Privacy
		if (AppUtils.isLegacyDevice(appContext) == false) {
			if (AppUtils.isLegacyMode(appContext)) {
				privacyPreference.setEntries(appContext.getResources().getStringArray(ArrayResources.PRIVACY_ENTRIES));
				privacyPreference.setEntryValues(appContext.getResources().getStringArray(ArrayResources.PRIVACY_VALUES));
			}
			
			CharSequence[] privacyArrayEntries = new CharSequence[privacyPreference.getEntries().length + 1];
			CharSequence[] privacyArrayValues = new CharSequence[privacyPreference.getEntries().length + 1];  
		
			privacyArrayEntries[0] = appContext.getString(StringRes.DEFAULT) + " (" + AlphaSettings.getPrivacyLabel(appContext, AlphaSettings.getPrivacyDefault(appContext)) + ")";			
			privacyArrayValues[0] = "default";
			
			for (int i = 1; i < privacyPreference.getEntryValues().length + 1; i++) {
				privacyArrayEntries[i] = privacyPreference.getEntries()[i - 1];
				privacyArrayValues[i] = privacyPreference.getEntryValues()[i - 1];
			}
			
			privacyPreference.setEntries(privacyArrayEntries);
			privacyPreference.setEntryValues(privacyArrayValues);
			
			// A stored "default" selects the prepended first entry, and the summary mirrors
			// whichever entry matched.
			privacyPreference.setValue(String.valueOf(settings.getPrivacy()));
			privacyPreference.setSummary(privacyPreference.getEntry());
			privacyPreference.setOnPreferenceChangeListener(new PrivacyChangeListener(this));
		} else {
			disablePreference(appContext, privacyPreference);
		}
		
		
		// Wake
		if (AppUtils.isLegacyDevice(appContext)) {
			disablePreference(appContext, wakePreference);
		} else {
			// Wake uses the global "notification_wake" flag, which counts as true when it is
			// unset, to describe what the default slot currently means.
			applyListValue(wakePreference, settings.getWakeMode(), AppUtils.getPreferences(appContext).getBoolean("notification_wake", true));
			wakePreference.setOnPreferenceChangeListener(new WakeChangeListener(this));
		}
		
		// Reminder
		if (AppUtils.isNotificationSupported(appContext) || AppUtils.isLegacyMode(appContext) || AppUtils.isCompactMode(appContext)) {
			behaviorCategory.removePreference(reminderPreference);
		} else {
			if (AppUtils.isLegacyDevice(appContext)) {
				disablePreference(appContext, reminderPreference);	
			} else {
				reminderPreference.setChecked(settings.isReminder());		
				reminderPreference.setOnPreferenceChangeListener(new ReminderChangeListener(this));
			}
		}
		

		
		// Timeout
		if ((AppUtils.isWearMode(appContext) || AppUtils.isFilterMode(appContext) || AppUtils.isAllAppsMode(appContext)) == false || AppUtils.isLegacyMode(appContext) || AppUtils.isAllAppsMode(appContext)) {
			behaviorCategory.removePreference(timeoutPreference);
		} else if (AppUtils.isLegacyDevice(appContext)) {
			disablePreference(appContext, timeoutPreference);
		} else {
			// addDefaultEntry prepends value "-1", so a stored timeout of -1 selects the plain
			// "Default" entry.
			addDefaultEntry(timeoutPreference);
			timeoutPreference.setValue(String.valueOf(settings.getTimeout()));
			timeoutPreference.setSummary(timeoutPreference.getEntry());
			timeoutPreference.setOnPreferenceChangeListener(new TimeoutChangeListener(this));
		}
		
		// The display choice exists only in all-apps or filter mode. Its summary is looked up from
		// the value just set rather than read back with getEntry().
		if (AppUtils.isAllAppsMode(appContext) || AppUtils.isFilterMode(appContext)) {
			notificationDisplayPreference.setValue(settings.getDisplay());
			notificationDisplayPreference.setSummary(getEntryForValue(notificationDisplayPreference, notificationDisplayPreference.getValue()));
			notificationDisplayPreference.setOnPreferenceChangeListener(new DisplayChangeListener(this));
		} else {
			getPreferenceScreen().removePreference(notificationDisplayPreference);
		}
		
		// Filter mode shows the accent list and the custom color items; every other mode removes
		// all four from the appearance category.
		if (AppUtils.isFilterMode(appContext)) {	
			// Appearance
			if (AppUtils.isLegacyDevice(appContext) == false) {
				// Prepends a "Default (<global accent>)" entry with value "default" in the same
				// way the privacy list does.
				CharSequence[] accentArrayEntries = new CharSequence[notificationAccentPreference.getEntries().length + 1];
				CharSequence[] accentArrayValues = new CharSequence[notificationAccentPreference.getEntries().length + 1];  
				accentArrayEntries[0] = appContext.getString(StringRes.DEFAULT) + " (" + AlphaSettings.getAccentLabel(appContext, AlphaSettings.getDefaultAccent(appContext)) + ")";			
				accentArrayValues[0] = "default";
	
				for (int i = 1; i < notificationAccentPreference.getEntryValues().length + 1; i++) {
					accentArrayEntries[i] = notificationAccentPreference.getEntries()[i - 1];
					accentArrayValues[i] = notificationAccentPreference.getEntryValues()[i - 1];
				}
				
				notificationAccentPreference.setEntries(accentArrayEntries);
				notificationAccentPreference.setEntryValues(accentArrayValues);
				
				// The stored accent is checked against the raw ACCENT_VALUES array, not the
				// extended list. An unknown or "default" accent falls back to "default", with a
				// plain "Default" summary that has no parentheses.
				if (Arrays.asList(appContext.getResources().getStringArray(ArrayResources.ACCENT_VALUES)).contains(settings.getAccent())) {
					notificationAccentPreference.setValue(String.valueOf(settings.getAccent()));
					notificationAccentPreference.setSummary(notificationAccentPreference.getEntry());
				} else {
					notificationAccentPreference.setValue("default");
					notificationAccentPreference.setSummary(appContext.getString(StringRes.DEFAULT));
				}
				
				notificationAccentPreference.setOnPreferenceChangeListener(new AccentChangeListener(this));
			} else {
				disablePreference(appContext, notificationAccentPreference);
			}	
			
			// Only the value 1 counts as checked; any other stored number unchecks the box.
			if (settings.getCustomColor() == 1) {
				customColorPreference.setChecked(true);
			} else {
				customColorPreference.setChecked(false);
			}
			
			if (AppUtils.isLegacyDevice(appContext)) {
				disablePreference(appContext, customColorPreference);
			} else {
				customColorPreference.setOnPreferenceChangeListener(new CustomColorChangeListener(this));
			}
					
			if (customColorPreference.isChecked() == true && AppUtils.isLegacyDevice(appContext)) {
				customColorPreference.setEnabled(true);
				textColorPreference.setEnabled(true);
			}
			
			
			if (AppUtils.isLegacyDevice(appContext)) {
				disablePreference(appContext, customColorCodePreference);
			} else {
				// The color listeners receive the settings snapshot from onCreate, not a fresh
				// load.
				customColorCodePreference.setOnPreferenceClickListener(new CustomColorCodeClickListener(this, settings));		
			}
			
			if (AppUtils.isLegacyDevice(appContext)) {
				disablePreference(appContext, textColorPreference);
			} else {
				textColorPreference.setOnPreferenceClickListener(new TextColorClickListener(this, settings));
			}
		} else {
			appearanceCategory.removePreference(notificationAccentPreference);
			appearanceCategory.removePreference(customColorPreference);
			appearanceCategory.removePreference(customColorCodePreference);
			appearanceCategory.removePreference(textColorPreference);
		}
		
		// Sets the final enabled states after all removals and values, overriding enabled flags
		// set above for the listed preferences.
		updateEnabledState();
	}
	
	/**
	 * The first item of the inflated menu must have a Switch as its action view. The switch
	 * reflects the item's active flag, and its listener receives a freshly loaded settings object.
	 * Below API 14 the menu stays empty but true is still returned.
	 */
	@TargetApi(14)
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (Build.VERSION.SDK_INT >= 14) {
			getMenuInflater().inflate(MenuResources.MONITORING_MENU, menu);
			Switch activeSwitch = (Switch) menu.getItem(0).getActionView();

			AppSettings settings = BackupUtils.loadSettings(appContext, packageName);
	        
			if (settings.isActive()) {
				activeSwitch.setChecked(true);
			} else {
				activeSwitch.setChecked(false);
			}

			activeSwitch.setOnCheckedChangeListener(new ActionSwitchListener(this, settings));
		}
		
		return true;
	}
	
	/**
	 * The up button finishes the activity, and the item is still passed to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Runs after onCreate and again whenever the screen returns, re-reading stored settings so the
	 * theme and filter summaries match what is saved. It stops early when notifications are
	 * supported or on a legacy device, because those summaries are then removed or disabled.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		if (AppUtils.isNotificationSupported(appContext) || AppUtils.isLegacyDevice(appContext)) {
			return;
		}

		AppSettings settings = BackupUtils.loadSettings(appContext, packageName);
		
		if (AppUtils.isAllAppsMode(appContext)) {
			final String bannerStyle = settings.getBannerTheme();
			final String alertStyle = settings.getAlertTheme();
			final Preference bannerThemePreference = findPreference("singleapp_notification_theme_banner");
			final Preference alertThemePreference = findPreference("singleapp_notification_theme_alert");
				
			bannerThemePreference.setSummary(SummaryUtils.getSummaryText(appContext, bannerStyle));
			
			if (bannerStyle.equals("default")) {
				bannerThemePreference.setSummary(appContext.getString(StringRes.DEFAULT) + " (" + SummaryUtils.getSummaryText(appContext, AlphaSettings.getDefaultBannerTheme(appContext)) + ")");
			}
			
			alertThemePreference.setSummary(SummaryUtils.getSummaryText(appContext, alertStyle));
			
			if (alertStyle.equals("default")) {
				alertThemePreference.setSummary(appContext.getString(StringRes.DEFAULT) + " (" + SummaryUtils.getSummaryText(appContext, AlphaSettings.getDefaultAlertTheme(appContext)) + ")");
			}
		} else {
			String themeStyle = settings.getThemeStyle();
			
			notificationThemePreference.setSummary(SummaryUtils.getSummaryText(appContext, themeStyle));
			
			if (themeStyle.equals("default")) {
				notificationThemePreference.setSummary(appContext.getString(StringRes.DEFAULT) + " (" + SummaryUtils.getSummaryText(appContext, AlphaSettings.getDefaultTheme(appContext)) + ")");
			}
		}
		
		// An empty filter leaves the current summary unchanged.
		String filter = settings.getFilter();
		if (TextUtils.isEmpty(filter) == false) {
			filterPreference.setSummary(filter);
		}
	}
	
	/**
	 * Prepends a plain "Default" entry with value "-1". For example, entries [30s, 60s] with
	 * values [30, 60] become [Default, 30s, 60s] with [-1, 30, 60]. The copy loop assumes the
	 * entries and values arrays have equal length.
	 */
	private void addDefaultEntry(ListPreference listPreference) {
		CharSequence[] listEntries = new CharSequence[listPreference.getEntries().length + 1];
		CharSequence[] listEntryValues = new CharSequence[listPreference.getEntries().length + 1];
		
		listEntries[0] = appContext.getString(StringRes.DEFAULT); 
		listEntryValues[0] = String.valueOf(-1); 
		
		for (int i = 1; i < listPreference.getEntries().length + 1; i++) {
			listEntries[i] = listPreference.getEntries()[i - 1];
			listEntryValues[i] = listPreference.getEntryValues()[i - 1];
		}
		
		listPreference.setEntries(listEntries);
		listPreference.setEntryValues(listEntryValues);
	}

	/**
	 * Selects the entry whose value equals the number and uses its label as the summary. For -1
	 * the summary becomes "Default (<global state>)", built from the isDefault flag. The first
	 * entry's label is then always overwritten with that same text, so the first entry of any list
	 * passed here acts as the default slot.
	 */
	private void applyListValue(ListPreference listPreference, int value,
			boolean isDefault) {
		listPreference.setValue(String.valueOf(value));
		listPreference.setSummary(listPreference.getEntry());
		
		if (value == -1) {
			listPreference.setSummary(appContext.getString(StringRes.DEFAULT) + " (" + AlphaSettings.getOptionSummary(appContext, isDefault) + ")");
		}
		
		CharSequence[] listEntries = listPreference.getEntries();
		listEntries[0] = appContext.getString(StringRes.DEFAULT) + " (" + AlphaSettings.getOptionSummary(appContext, isDefault) + ")";
		listPreference.setEntries(listEntries);
	}
	
	/**
	 * Collects the preferences that updateEnabledState toggles together. Sound, vibration,
	 * privacy, wake and filter are always included, including in legacy mode where some were
	 * removed. The other preferences are added according to the same mode flags onCreate checks.
	 */
	private List getVisiblePreferences() {
		List tempList = new ArrayList();
		tempList.add(vibrationNotificationPreference);
		tempList.add(vibrationPatternPreference);

		tempList.add(soundNotificationPreference);		
		tempList.add(ringtonePreference);
		tempList.add(ringtoneResetPreference);
		
		tempList.add(privacyPreference);
		tempList.add(wakePreference);

		if (!AppUtils.isNotificationSupported(appContext)
				|| AppUtils.isCompactMode(appContext)) {
			tempList.add(reminderPreference);
		}

		if (AppUtils.isAllAppsMode(appContext) || AppUtils.isFilterMode(appContext)) {
			tempList.add(notificationDisplayPreference);
		}

		tempList.add(filterPreference);

		if (!AppUtils.isFilterMode(appContext)) {
			tempList.add(notificationThemePreference);
		} else {
			tempList.add(notificationAccentPreference);
			tempList.add(customColorPreference);
			tempList.add(customColorCodePreference);
			tempList.add(textColorPreference);
		}

		if (!AppUtils.isWearMode(appContext)
				&& !AppUtils.isFilterMode(appContext)) {
			tempList.add(groupNotificationsPreference);
		}

		if (AppUtils.isWearMode(appContext) || AppUtils.isFilterMode(appContext)
				|| AppUtils.isAllAppsMode(appContext)) {
			tempList.add(timeoutPreference);
		}

		return tempList;
	}
	
	/**
	 * When the item is active, each listed preference is enabled unless the device is legacy, in
	 * which case it is left as it was. When inactive, all of them are disabled. The sound and
	 * vibration steps run after that loop, so their result decides the final state of the
	 * ringtone, reset and pattern preferences.
	 */
	final void updateEnabledState() {
		AppSettings appSettings = BackupUtils.loadSettings(appContext,
				packageName);

		if (appSettings.isActive()) {
			for (Preference item : (List<Preference>) getVisiblePreferences()) {
				if (AppUtils.isLegacyDevice(appContext) != true) {
					item.setEnabled(true);
				}
			}
		} else {
			for (Preference item : (List<Preference>) getVisiblePreferences()) {
				item.setEnabled(false);
			}
		}

		// Sound
		boolean globalSound = AppUtils.getPreferences(appContext).getBoolean(
				"sound_notification", false);
		int sound = appSettings.getSoundNotification();

		// The value 1 always enables the ringtone controls. For -1 they follow the global flag,
		// except on legacy devices, and any other value disables them.
		if (sound == 1) {
			ringtonePreference.setEnabled(true);
			ringtoneResetPreference.setEnabled(true);
		} else if (sound == -1) {
			if (globalSound && !AppUtils.isLegacyDevice(appContext)) {
				ringtonePreference.setEnabled(true);
				ringtoneResetPreference.setEnabled(true);
			} else {
				ringtonePreference.setEnabled(false);
				ringtoneResetPreference.setEnabled(false);
			}
		} else {
			ringtonePreference.setEnabled(false);
			ringtoneResetPreference.setEnabled(false);
		}

		// Vibration
		boolean globalVibration = AppUtils.getPreferences(appContext)
				.getBoolean("vibration_notification", false);
		int vibration = appSettings.getVibrationNotification();

		// Same three-way rule as sound: 1 enables, -1 follows the global flag on non-legacy
		// devices, and any other value disables.
		if (vibration == 1) {
			vibrationToggledPreference.setEnabled(true);
		} else if (vibration == -1) {
			if (AppUtils.isLegacyDevice(appContext) != true
					&& globalVibration) {
				vibrationToggledPreference.setEnabled(true);
			} else {
				vibrationToggledPreference.setEnabled(false);
			}
		} else {
			vibrationToggledPreference.setEnabled(false);
		}
	}
	
}
