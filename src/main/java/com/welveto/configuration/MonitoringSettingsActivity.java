/*
 * Builds the settings screen for one monitored package, named by the "packageName" intent extra,
 * where "sms" and "missedcalls" are handled as special names. onCreate inflates the preference
 * XML, binds each preference by key, and loads that package's PopupSettings once through
 * SettingsLookup. Depending on PreferenceHelper flags, it then removes each preference, disables
 * it, or fills in its value, summary and listener. Most list preferences gain a leading "default"
 * choice whose label shows the global value. updateEnabledStates re-reads the settings to enable
 * or disable the dependent preferences; onCreate ends with it and it is package-visible.
 * onCreateOptionsMenu wires the on/off switch, and onResume refreshes the theme and filter
 * summaries.
 */
package com.welveto.configuration;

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

import com.welveto.ArrayIds;
import com.welveto.MenuIds;
import com.welveto.PopupSettings;
import com.welveto.SettingsUtil;
import com.welveto.StringIds;
import com.welveto.XmlIds;
import com.welveto.util.PreferenceHelper;
import com.welveto.util.SettingsLookup;
import com.welveto.util.ThemeResourceLookup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MonitoringSettingsActivity extends AbstractPreferenceActivity {

	/**
	 * Filled in onCreate only when still null, so a value already set is kept.
	 */
	private PackageManager packageManager;
	/**
	 * Key for every SettingsLookup call in this class; it is read by updateEnabledStates,
	 * onCreateOptionsMenu and onResume, so it must be set before any of them runs.
	 */
	String packageName;

	private PreferenceCategory appearanceCategory;
	private PreferenceCategory behaviorCategory;

	private ListPreference soundNotificationPref;
	/**
	 * Package-visible, unlike most fields here, so code outside this class in the package can
	 * reach it.
	 */
	RingtonePreference ringtonePref;
	private Preference ringtoneResetPref;
	private ListPreference vibrationNotificationPref;
	private ListPreference vibrationPatternPref;

	private CheckBoxPreference groupNotificationsPref;

	private Preference notificationThemePref;
	private ListPreference notificationAccentPref;
	private CheckBoxPreference customColorPref;
	private Preference customColorCodePref;
	private Preference textColorPref;

	/**
	 * Bound to the same key as vibrationPatternPref, so both fields name the same preference
	 * object; updateEnabledStates toggles it through this field.
	 */
	private Preference vibrationPatternEntryPref;

	private ListPreference notificationDisplayPref;
	private ListPreference wakePref;
	private ListPreference privacyPref;
	private EditTextPreference filterPref;
	private CheckBoxPreference reminderPref;
	private ListPreference timeoutPref;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Every action bar call in this class sits behind this same API level check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setDisplayUseLogoEnabled(false);
		}

		if (packageManager == null) {
			packageManager = getPackageManager();
		}

		// Load the preferences from XML
		addPreferencesFromResource(XmlIds.monitoring_settings);

		// Each cast must match the preference type declared in the XML for that key, or a
		// ClassCastException is thrown here.
		soundNotificationPref = (ListPreference) findPreference("singleapp_sound_notification");
		ringtonePref = (RingtonePreference) findPreference("singleapp_sound_ringtone");
		ringtoneResetPref = findPreference("singleapp_sound_ringtonereset");
		vibrationNotificationPref = (ListPreference) findPreference("singleapp_vibration_notification");
		vibrationPatternPref = (ListPreference) findPreference("singleapp_vibration_pattern");
		
		groupNotificationsPref = (CheckBoxPreference) findPreference("singleapp_group_notifications");

		notificationThemePref = findPreference("singleapp_notification_theme");

		notificationAccentPref = (ListPreference) findPreference("singleapp_notification_accent");
		customColorPref = (CheckBoxPreference) findPreference("singleapp_notification_customcolor");
		customColorCodePref = findPreference("singleapp_notification_customcolorcode");
		textColorPref = findPreference("singleapp_notification_textcolor");

		filterPref = (EditTextPreference) findPreference("singleapp_filter");
		privacyPref = (ListPreference) findPreference("singleapp_privacy");
		vibrationPatternEntryPref = findPreference("singleapp_vibration_pattern");
		timeoutPref = (ListPreference) findPreference("singleapp_timeout");
		reminderPref = (CheckBoxPreference) findPreference("singleapp_reminder");
		notificationDisplayPref = (ListPreference) findPreference("singleapp_notification_display");
		wakePref = (ListPreference) findPreference("singleapp_wake");

		appearanceCategory = (PreferenceCategory) findPreference("appearance");
		behaviorCategory = (PreferenceCategory) findPreference("behavior");

		// Read straight from the launching intent's extras; the title, icon and every settings
		// lookup below depend on it.
		packageName = getIntent().getExtras().getString("packageName");

		// Set activity title according to the package name
		if (packageName.equals("sms")) {
			// The two special names get fixed titles; any other name is treated as an installed
			// package and resolved through the PackageManager.
			setTitle(this.context.getString(StringIds.sms_title));
		} else if (packageName.equals("missedcalls")) {
			setTitle(this.context.getString(StringIds.missed_calls_title));
		} else {
			ApplicationInfo appInfo = null;
			try {
				// If the package is not installed, the exception is only logged, appInfo stays
				// null and the title is left unchanged.
				appInfo = getPackageManager().getApplicationInfo(packageName, 0);
			} catch (final PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			if (appInfo != null) {
				setTitle(appInfo.loadLabel(getPackageManager()).toString());
			}
		}

		// Set the actionbar icon according to the package name
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// The icon is replaced only when the helper returns one, so a null result keeps the
			// default action bar icon.
			Drawable icon = PreferenceHelper.getAppIcon(this.context,
									  packageName);

			if (icon != null) {
				getActionBar().setIcon(icon);
			}
		}

		// Load the popup's currently configured settings
		PopupSettings configPopupSettings = SettingsLookup.getSettings(
			this.context, packageName);

		// Set up each preference, or disable it if settings are locked
		if (!PreferenceHelper.hidesSoundSettings(context)) {
			if (PreferenceHelper.isLocked(context)) {
				disablePreference(this.context, soundNotificationPref);
			} else {
				// setValueAndSummary also relabels the first entry with the global sound flag, so
				// the default choice shows what it resolves to.
				setValueAndSummary(soundNotificationPref,
						   configPopupSettings.getSound(),
						   SettingsUtil.isSoundEnabled(this.context));

				soundNotificationPref
					.setOnPreferenceChangeListener(new SoundNotificationListener(
						this));
			}
		}

		if (!PreferenceHelper.hidesSoundSettings(context)) {
			if (PreferenceHelper.isLocked(context)) {
				disablePreference(this.context, ringtonePref);
			} else {
				String ringtoneTitle = "";

				// Determine the appropriate title to use
				if (!configPopupSettings.getRingtone().equals("")) {
					// The popup has a ringtone set, so we'd like to show the
					// ringtone's actual title
					Uri uri = Uri.parse(configPopupSettings.getRingtone());

					// getRingtone can return null when the URI cannot be resolved; the title then
					// stays empty and the summary is blank.
					Ringtone ringtone = RingtoneManager.getRingtone(
						this.context, uri);

					if (ringtone != null) {
						ringtoneTitle = ringtone.getTitle(this.context);
					}
				} else {
					// The popup has no ringtone set, so we'd like to show the
					// global default ringtone's title
					Uri uri = Uri.parse(SettingsUtil.getRingtone(this.context));
					Ringtone ringtone = RingtoneManager.getRingtone(
						this.context, uri);
					String defaultTitle = "";

					if (ringtone != null) {
						defaultTitle = ringtone.getTitle(this.context);
					}

					// The summary takes the form "<default text> (<global ringtone title>)", so
					// the user sees what the default resolves to.
					ringtoneTitle = new StringBuilder()
						.append(this.context.getString(StringIds.default_choice))
						.append(" (")
						.append(defaultTitle)
						.append(")")
						.toString();
				}

				ringtonePref.setSummary(ringtoneTitle);

				ringtonePref.setOnPreferenceChangeListener(new RingtoneChangeListener(
					this));
			}
		}

		if (!PreferenceHelper.hidesSoundSettings(context)) {
			if (PreferenceHelper.isLocked(context)) {
				disablePreference(this.context, ringtoneResetPref);
			} else {
				// Only a click listener is attached; the preference holds no value of its own.
				ringtoneResetPref.setOnPreferenceClickListener(new RingtoneResetClickListener(
					this));
			}
		}

		if (!PreferenceHelper.hidesSoundSettings(context)) {
			if (PreferenceHelper.isLocked(context)) {
				disablePreference(this.context, vibrationNotificationPref);
			} else {
				setValueAndSummary(vibrationNotificationPref,
						   configPopupSettings.getVibration(),
						   SettingsUtil.isVibrationEnabled(this.context));

				vibrationNotificationPref.setOnPreferenceChangeListener(new VibrationNotificationListener(
					this));
			}
		}

		if (!PreferenceHelper.hidesSoundSettings(context)) {
			if (PreferenceHelper.isLocked(context)) {
				disablePreference(this.context, vibrationPatternPref);
			} else {
				// The pattern list gets a "default" choice prepended to both entries and values at
				// index 0, so the two arrays stay aligned; with 3 XML patterns both arrays grow to
				// 4, and XML entry i moves to i+1.
				CharSequence entries[] = vibrationPatternPref.getEntries();

				// Add a custom "Default" choice at the top.
				CharSequence def[] = { new StringBuilder()
					.append(this.context
						.getString(StringIds.default_choice))
					.append(" (")
					.append(SettingsUtil
						.getVibrationPatternName(
							this.context,
							SettingsUtil
								.getVibrationPattern(this.context)))
					.append(")").toString() };

				CharSequence newEntries[] = new CharSequence[def.length
							     + entries.length];
				System.arraycopy(def, 0, newEntries, 0, def.length);
				System.arraycopy(entries, 0, newEntries, def.length,
						 entries.length);

				vibrationPatternPref.setEntries(newEntries);

				CharSequence entryValues[] = vibrationPatternPref
					.getEntryValues();

				// Add "default" as a value entry
				CharSequence def_val[] = { "default" };

				CharSequence newValues[] = new CharSequence[def_val.length
							    + entryValues.length];
				System.arraycopy(def_val, 0, newValues, 0,
						 def_val.length);
				System.arraycopy(entryValues, 0, newValues,
						 def_val.length, entryValues.length);

				vibrationPatternPref.setEntryValues(newValues);

				// The stored pattern is matched against the extended values, so "default" selects
				// the new first entry; getEntry returns null when no value matches, which clears
				// the summary.
				vibrationPatternPref
					.setValue(String
						.valueOf(configPopupSettings
							.getVibrationPattern()));
				vibrationPatternPref.setSummary(vibrationPatternPref
					.getEntry());

				vibrationPatternPref.setOnPreferenceChangeListener(new VibrationPatternListener(
					this));
			}
		}

		// When sound settings are hidden, the whole sound and vibration groups are removed here
		// instead of being set up one by one above.
		if (PreferenceHelper.hidesSoundSettings(context)) {
			getPreferenceScreen().removePreference(
				findPreference("sound"));

			getPreferenceScreen().removePreference(
				findPreference("vibration"));
		}

		// Group notifications are dropped when any of these four flags is on. Locking disables the
		// preference only when appearance settings are also hidden; otherwise it gets its value
		// and listener whatever the lock state.
		if (PreferenceHelper.supportsTimeout(context) || PreferenceHelper.usesAccentColors(context) ||
		    PreferenceHelper.hidesSoundSettings(context) || PreferenceHelper.usesBannerAlertThemes(context)) {
			getPreferenceScreen().removePreference(groupNotificationsPref);
		} else if (PreferenceHelper.hidesAppearanceSettings(context) &&
			   PreferenceHelper.isLocked(context)) {
			disablePreference(this.context, groupNotificationsPref);
		} else {
			// The special names get a "group messages" title instead of the XML title.
			if (packageName.equals("sms") ||
			    packageName.equals("missedcalls")) {
				groupNotificationsPref
					.setTitle(this.context
						.getString(StringIds.group_messages_title));
			}

			groupNotificationsPref.setChecked(configPopupSettings
				.isGroupNotifications());
			groupNotificationsPref
				.setOnPreferenceChangeListener(new GroupNotificationsListener(
					this));
		}

		// In banner/alert mode the single theme preference is replaced by two separate theme
		// preferences, each with its own summary and click listener.
		if (PreferenceHelper.usesBannerAlertThemes(context)) {
			appearanceCategory
				.removePreference(notificationThemePref);

			String notificationBannerTheme = configPopupSettings.getBannerTheme();
			String notificationAlertTheme = configPopupSettings.getAlertTheme();

			Preference themeBanner = findPreference("singleapp_notification_theme_banner");
			Preference themeAlert = findPreference("singleapp_notification_theme_alert");

			if (PreferenceHelper.isLocked(context)) {

				disablePreference(this.context, themeBanner);
				disablePreference(this.context, themeAlert);

			} else {

			    themeBanner
				    .setSummary(ThemeResourceLookup
					    .getThemeName(this.context,
					       notificationBannerTheme));

			    themeAlert.setSummary(ThemeResourceLookup.getThemeName(
				    this.context, notificationAlertTheme));

			    // A stored value of "default" shows the global banner theme's name in parentheses
			    // instead of the raw name.
			    if (notificationBannerTheme.equals("default")) {
				    themeBanner
					    .setSummary(new StringBuilder()
							    .append(this.context
									    .getString(StringIds.default_choice))
							    .append(" (")
							    .append(ThemeResourceLookup
									    .getThemeName(this.context,
									       SettingsUtil
											       .getBannerTheme(this.context)))
							    .append(")").toString());
			    }

			    if (notificationAlertTheme.equals("default")) {
				    themeAlert.setSummary(new StringBuilder()
						    .append(this.context
								    .getString(StringIds.default_choice))
						    .append(" (")
						    .append(ThemeResourceLookup.getThemeName(
								    this.context,
								    SettingsUtil
										    .getAlertTheme(this.context)))
						    .append(")").toString());
			    }

			    themeBanner
				    .setOnPreferenceClickListener(new ThemeBannerClickListener(
						    this));
			    themeAlert
				    .setOnPreferenceClickListener(new ThemeAlertClickListener(
						    this));
			}
		} else {
			// Outside banner/alert mode the two split theme preferences are always removed, and
			// only the single theme preference can remain.
			Preference notificationBannerTheme = findPreference("singleapp_notification_theme_banner");
			Preference notificationAlertTheme = findPreference("singleapp_notification_theme_alert");

			appearanceCategory.removePreference(notificationBannerTheme);
			appearanceCategory.removePreference(notificationAlertTheme);

			String notificationTheme = configPopupSettings
				.getTheme();

			// Hiding appearance or sound settings removes the whole appearance category; with
			// accent colors, the theme preference is removed and the accent block below takes its
			// place.
			if (PreferenceHelper.hidesAppearanceSettings(context) ||
			    PreferenceHelper.hidesSoundSettings(context)) {
				getPreferenceScreen().removePreference(
					appearanceCategory);
			} else if (!PreferenceHelper.usesAccentColors(context)) {
				if (PreferenceHelper.isLocked(context)) {
					disablePreference(this.context,
							  notificationThemePref);
				} else {
					notificationThemePref
						.setSummary(ThemeResourceLookup
							.getThemeName(this.context,
							   notificationTheme));

					// "default" is replaced by "<default text> (<global theme name>)".
					if (notificationTheme
						.equals("default")) {
						notificationThemePref
							.setSummary(new StringBuilder()
									.append(this.context
											.getString(StringIds.default_choice))
									.append(" (")
									.append(ThemeResourceLookup
											.getThemeName(this.context,
											   SettingsUtil
													   .getNotificationTheme(this.context)))
									.append(")").toString());
					}

					notificationThemePref
						.setOnPreferenceClickListener(new NotificationThemeClickListener(
							this));
				}
			} else {
				appearanceCategory
					.removePreference(notificationThemePref);
			}
		}

		// The summary is replaced only when a filter is stored, so an empty filter keeps the
		// summary from the XML.
		if (PreferenceHelper.isLocked(context)) {
			disablePreference(this.context, filterPref);
		} else {
			filterPref.setDialogMessage(this.context
				.getString(StringIds.filter_dialog_message));
			filterPref.setText(configPopupSettings.getFilter());

			if (!TextUtils.isEmpty(configPopupSettings.getFilter())) {
				filterPref.setSummary(filterPref.getText());
			}

			filterPref.setOnPreferenceChangeListener(new FilterChangeListener(
				this));
		}

		if (!PreferenceHelper.isLocked(context)) {
			if (PreferenceHelper.hidesSoundSettings(context)) {
				// With sound settings hidden, the alternate privacy arrays replace the XML ones
				// before the default choice is prepended.
				privacyPref.setEntries(this.context.getResources()
					.getStringArray(ArrayIds.privacy_entries_alternate));
				privacyPref.setEntryValues(this.context.getResources()
					.getStringArray(ArrayIds.privacy_values_alternate));
			}

			// Add a global default choice to the entries list
			CharSequence entries[] = new CharSequence[privacyPref.getEntries().length + 1];
			CharSequence entryValues[] = new CharSequence[privacyPref
				.getEntries().length + 1];

			entries[0] = new StringBuilder()
				.append(this.context.getString(StringIds.default_choice))
				.append(" (")
				.append(SettingsUtil
					.getPrivacyName(
						this.context,
						SettingsUtil
							.getPrivacy(this.context)))
				.append(")").toString();

			entryValues[0] = "default";

			for (int i = 1; i < privacyPref.getEntryValues().length + 1; i++) {
				entries[i] = privacyPref.getEntries()[i - 1];
				entryValues[i] = privacyPref.getEntryValues()[i - 1];
			}

			privacyPref.setEntries(entries);
			privacyPref.setEntryValues(entryValues);

			// The stored privacy value must match one of the extended values for getEntry to give
			// a summary.
			privacyPref.setValue(String.valueOf(configPopupSettings.getPrivacy()));
			privacyPref.setSummary(privacyPref.getEntry());

			privacyPref.setOnPreferenceChangeListener(new PrivacyChangeListener(
				this));
		} else {
			disablePreference(this.context, privacyPref);
		}

		if (PreferenceHelper.isLocked(context)) {
			disablePreference(this.context, wakePref);
		} else {
			// The global wake flag comes from the "notification_wake" preference and defaults to
			// true when unset.
			setValueAndSummary(wakePref,
					   configPopupSettings.getWake(),
					   PreferenceHelper.getPreferences(this.context).getBoolean(
						   "notification_wake",
						   true));

			wakePref.setOnPreferenceChangeListener(new WakeChangeListener(
				this));
		}

		// The reminder checkbox exists only when both appearance and sound settings are shown.
		if (PreferenceHelper.hidesAppearanceSettings(context) ||
		    PreferenceHelper.hidesSoundSettings(context)) {
			behaviorCategory.removePreference(reminderPref);
		} else {
			if (PreferenceHelper.isLocked(context)) {
				disablePreference(this.context, reminderPref);
			} else {
				reminderPref.setChecked(configPopupSettings.isReminder());
				reminderPref.setOnPreferenceChangeListener(new ReminderChangeListener(
					this));
			}
		}

		// Working through the condition, the timeout preference is kept only when timeout or
		// accent colors are supported, sound settings are shown and banner/alert themes are not in
		// use; in every other case it is removed.
		if (!(PreferenceHelper.supportsTimeout(context) ||
		      PreferenceHelper.usesAccentColors(context) ||
		      PreferenceHelper.usesBannerAlertThemes(context)) ||
		    PreferenceHelper.hidesSoundSettings(context) ||
		    PreferenceHelper.usesBannerAlertThemes(context)) {
			behaviorCategory.removePreference(timeoutPref);
		} else {
			if (PreferenceHelper.isLocked(context)) {
				disablePreference(this.context, timeoutPref);
			} else {
				// Prepends a "-1" value labelled with the default text, so a stored timeout of -1
				// selects the first entry.
				addDefaultEntry(timeoutPref);

				timeoutPref
					.setValue(String
						.valueOf(configPopupSettings
							.getTimeout()));
				timeoutPref.setSummary(timeoutPref.getEntry());

				timeoutPref.setOnPreferenceChangeListener(new TimeoutChangeListener(
					this));
			}
		}

		// The display choice exists only in banner/alert mode; its summary is looked up from the
		// stored value rather than through getEntry.
		if (PreferenceHelper.usesBannerAlertThemes(context)) {
			notificationDisplayPref.setValue(configPopupSettings.getDisplay());
			notificationDisplayPref.setSummary(getEntryForValue(
				notificationDisplayPref,
				notificationDisplayPref.getValue()));

			notificationDisplayPref
				.setOnPreferenceChangeListener(new DisplayChangeListener(
					this));
		} else {
			getPreferenceScreen().removePreference(notificationDisplayPref);
		}

		if (PreferenceHelper.usesAccentColors(context)) {
			if (!PreferenceHelper.isLocked(context)) {
				// Same prepend pattern as privacy: one extra slot at index 0 for the "default"
				// value, labelled with the global accent's name.
				CharSequence entries[] = new CharSequence[notificationAccentPref
					.getEntries().length + 1];
				CharSequence entryValues[] = new CharSequence[notificationAccentPref
					.getEntries().length + 1];

				entries[0] = new StringBuilder()
					.append(this.context
						.getString(StringIds.default_choice))
					.append(" (")
					.append(SettingsUtil
						.getAccentName(
							this.context,
							SettingsUtil
								.getAccent(this.context)))
					.append(")").toString();

				entryValues[0] = "default";

				for (int i = 1; i < notificationAccentPref
					.getEntryValues().length + 1; i++) {
					entries[i] = notificationAccentPref
						.getEntries()[i - 1];
					entryValues[i] = notificationAccentPref
						.getEntryValues()[i - 1];
				}

				notificationAccentPref.setEntries(entries);
				notificationAccentPref.setEntryValues(entryValues);

				// The stored accent is shown only if it appears in the accent_values resource; any
				// other value, "default" included, selects the default entry with a plain default
				// label.
				List<String> accentValues = Arrays
					.asList(this.context.getResources()
						.getStringArray(
							ArrayIds.accent_values));

				if (accentValues.contains(configPopupSettings.getAccent())) {
					notificationAccentPref
						.setValue(String
							.valueOf(configPopupSettings
								.getAccent()));
					notificationAccentPref.setSummary(notificationAccentPref
						.getEntry());
				} else {
					notificationAccentPref.setValue("default");
					notificationAccentPref.setSummary(this.context
						.getString(StringIds.default_choice));
				}

				notificationAccentPref
					.setOnPreferenceChangeListener(new AccentChangeListener(
						this));
			} else {
				disablePreference(this.context, notificationAccentPref);
			}

			// A stored custom colour of 1 means checked; any other number leaves the box
			// unchecked. This runs whether or not settings are locked.
			if (configPopupSettings.getCustomColor() == 1) {
				customColorPref.setChecked(true);

			} else {
				customColorPref.setChecked(false);
			}

			if (PreferenceHelper.isLocked(context)) {
				disablePreference(this.context, customColorPref);
			} else {
				customColorPref
					.setOnPreferenceChangeListener(new CustomColorChangeListener(
						this));
			}

			if (customColorPref.isChecked() && PreferenceHelper.isLocked(context)) {
				customColorPref.setEnabled(true);
				textColorPref.setEnabled(true);
			}

			if (PreferenceHelper.isLocked(context)) {
				disablePreference(this.context, customColorCodePref);
			} else {
				// The colour code and text colour click listeners get the settings snapshot loaded
				// at the start of onCreate.
				customColorCodePref
					.setOnPreferenceClickListener(new CustomColorCodeClickListener(
						this,
						configPopupSettings));
			}

			if (PreferenceHelper.isLocked(context)) {
				disablePreference(this.context, textColorPref);
			} else {
				textColorPref
					.setOnPreferenceClickListener(new TextColorClickListener(
						this,
						configPopupSettings));
			}
		} else {
			// Without accent colours, all four colour preferences are removed from the appearance
			// category.
			appearanceCategory.removePreference(notificationAccentPref);
			appearanceCategory.removePreference(customColorPref);
			appearanceCategory.removePreference(customColorCodePref);
			appearanceCategory.removePreference(textColorPref);
		}

		// Runs last so the enabled states it sets take effect after every preference above has
		// been set up.
		updateEnabledStates();
	}

	/**
	 * Enables/disables preferences according to whether the popup is enabled
	 */
	final void updateEnabledStates() {
		// Re-reads the stored settings rather than using a snapshot, so a call made after a change
		// sees the new state.
		PopupSettings configPopupSettings = SettingsLookup.getSettings(
			this.context, packageName);
		boolean popupEnabled = configPopupSettings.isEnabled();

		// When the popup is on, each dependent preference is enabled only if settings are
		// unlocked, so a lock leaves earlier disables in place; when it is off, all of them are
		// disabled.
		if (popupEnabled) {
			for (Preference pref : (List<Preference>) getDependentPreferences()) {
				if (!PreferenceHelper.isLocked(this.context)) {
					pref.setEnabled(true);
				}
			}
		} else {
			for (Preference pref : (List<Preference>) getDependentPreferences()) {
				pref.setEnabled(false);
			}
		}

		// The global sound flag is read from the "sound_notification" preference and defaults to
		// false when unset.
		boolean soundOverriden = PreferenceHelper.getPreferences(this.context).getBoolean(
			"sound_notification", false);
		int soundVal = configPopupSettings.getSound();

		// This runs after the loop above, so its result overrides the loop for the ringtone and
		// reset preferences. For example, with the popup off but sound set to 1, both end up
		// enabled.
		if (soundVal == 1) {
			// Sound override is always on
			ringtonePref.setEnabled(true);
			ringtoneResetPref.setEnabled(true);
		} else if (soundVal == -1) {
			// The sounds follow the global setting: enabled only if it is
			// on and the settings are not locked
			if (soundOverriden &&
			    !PreferenceHelper.isLocked(this.context)) {
				ringtonePref.setEnabled(true);
				ringtoneResetPref.setEnabled(true);
			} else {
				ringtonePref.setEnabled(false);
				ringtoneResetPref.setEnabled(false);
			}
		} else {
			// Sound override is always off
			ringtonePref.setEnabled(false);
			ringtoneResetPref.setEnabled(false);
		}

		// Global vibration flag, read from "vibration_notification" with a default of false.
		boolean vibrationOverriden = PreferenceHelper.getPreferences(this.context).getBoolean(
			"vibration_notification", false);
		int vibrationVal = configPopupSettings.getVibration();

		// Same three-way logic as sound: 1 enables the pattern, -1 follows the global flag unless
		// settings are locked, and any other value disables it.
		if (vibrationVal == 1) {
			// Vibration override is always on
			vibrationPatternEntryPref.setEnabled(true);
		} else if (vibrationVal == -1) {
			if (PreferenceHelper.isLocked(this.context)) {
				vibrationPatternEntryPref.setEnabled(false);
			} else {
				// The vibration follows the global setting
				if (vibrationOverriden) {
					vibrationPatternEntryPref
						.setEnabled(true);
				} else {
					vibrationPatternEntryPref
						.setEnabled(false);
				}
			}
		} else {
			// Vibration override is always off
			vibrationPatternEntryPref.setEnabled(false);
		}
	}

	/**
	 * Selects the entry for value and uses its label as the summary. When value is -1, the summary
	 * instead reads "<default text> (<on/off label for overriden>)". The entries array is then
	 * edited in place so entry 0 carries that same label, which assumes entry 0 is the default
	 * choice.
	 */
	private void setValueAndSummary(ListPreference pref, int value,
					boolean overriden) {
		pref.setValue(String.valueOf(value));
		pref.setSummary(pref.getEntry());

		if (value == -1) {
			pref.setSummary(new StringBuilder()
				.append(this.context.getString(StringIds.default_choice))
				.append(" (")
				.append(SettingsUtil
					.getOnOffLabel(this.context, overriden))
				.append(")").toString());
		}

		CharSequence entries[] = pref.getEntries();
		entries[0] = new StringBuilder()
			.append(this.context.getString(StringIds.default_choice))
			.append(" (")
			.append(SettingsUtil
				.getOnOffLabel(this.context, overriden))
			.append(")").toString();
		pref.setEntries(entries);
	}

	/**
	 * Prepends a default entry whose value is "-1". With entries {a,b} and values {x,y}, the
	 * result is entries {default,a,b} and values {-1,x,y}; calling it twice would prepend a second
	 * default.
	 */
	private void addDefaultEntry(ListPreference pref) {
		CharSequence entries[] = new CharSequence[pref.getEntries().length + 1];
		CharSequence entryValues[] = new CharSequence[pref.getEntries().length + 1];

		entries[0] = this.context.getString(StringIds.default_choice);
		entryValues[0] = String.valueOf(-1);

		for (int i = 1; i < pref.getEntries().length + 1; i++) {
			entries[i] = pref.getEntries()[i - 1];
			entryValues[i] = pref.getEntryValues()[i - 1];
		}

		pref.setEntries(entries);
		pref.setEntryValues(entryValues);
	}

	/**
	 * Returns the preferences that follow the popup's on/off state; the flag checks mirror the
	 * ones onCreate uses to decide which preferences it sets up.
	 */
	private List getDependentPreferences() {
		List prefs = new ArrayList();

		prefs.add(vibrationNotificationPref);
		prefs.add(vibrationPatternPref);
		prefs.add(soundNotificationPref);
		prefs.add(ringtonePref);
		prefs.add(ringtoneResetPref);
		prefs.add(privacyPref);
		prefs.add(wakePref);

		if (!PreferenceHelper.hidesAppearanceSettings(context)) {
			prefs.add(reminderPref);
		}

		if (PreferenceHelper.usesBannerAlertThemes(context)) {
			prefs.add(notificationDisplayPref);
		}

		prefs.add(filterPref);

		if (!PreferenceHelper.usesAccentColors(context)) {
			prefs.add(notificationThemePref);
		} else {
			prefs.add(notificationAccentPref);
			prefs.add(customColorPref);
			prefs.add(customColorCodePref);
			prefs.add(textColorPref);
		}

		// Group notifications join the list only when neither timeout nor accent colours are
		// supported.
		if (!(PreferenceHelper.supportsTimeout(context) || PreferenceHelper.usesAccentColors(context))) {
			prefs.add(groupNotificationsPref);
		}

		// The timeout preference joins the list whenever any of these three flags is on, including
		// banner/alert mode, where onCreate removes it from the screen.
		if (PreferenceHelper.supportsTimeout(context) || PreferenceHelper.usesAccentColors(context) ||
		    PreferenceHelper.usesBannerAlertThemes(context)) {
			prefs.add(timeoutPref);
		}

		return prefs;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is inflated only on API 14 and up; the method still returns true so the menu is
		// shown.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getMenuInflater().inflate(
				MenuIds.monitoring_settings, menu);

			// The first menu item's action view must be a Switch, or this cast throws.
			Switch actionView = (Switch) menu.getItem(0).getActionView();

			PopupSettings configPopupSettings = SettingsLookup.getSettings(
				this.context, packageName);

			if (configPopupSettings.isEnabled()) {
				actionView.setChecked(true);
			} else {
				actionView.setChecked(false);
			}

			// The listener gets the settings object loaded just above, together with this
			// activity.
			actionView.setOnCheckedChangeListener(new ActionViewCheckedListener(
				this, configPopupSettings));
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home finishes the activity, but every item, home included, is still passed on to the
		// superclass.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			default:
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		// onResume also runs right after onCreate, so on first display these summaries are
		// computed twice.
		super.onResume();

		// Only refreshes when appearance settings are shown and unlocked, matching the cases where
		// onCreate filled these summaries.
		if (!PreferenceHelper.hidesAppearanceSettings(context) && !PreferenceHelper.isLocked(context)) {
			// A fresh lookup, so settings changed while this activity was in the background show
			// up in the summaries.
			PopupSettings configPopupSettings = SettingsLookup.getSettings(
				this.context, packageName);

			if (PreferenceHelper.usesBannerAlertThemes(context)) {
				String notificationBannerTheme = configPopupSettings.getBannerTheme();
				String notificationAlertTheme = configPopupSettings.getAlertTheme();

				Preference themeBanner = findPreference("singleapp_notification_theme_banner");
				Preference themeAlert = findPreference("singleapp_notification_theme_alert");

				themeBanner.setSummary(ThemeResourceLookup.getThemeName(this.context,
										      notificationBannerTheme));

				// Same "default" labelling as in onCreate: the global banner theme's name is shown
				// in parentheses.
				if (notificationBannerTheme.equals("default")) {
					themeBanner.setSummary(new StringBuilder()
							       .append(this.context
									       .getString(StringIds.default_choice))
							       .append(" (")
							       .append(ThemeResourceLookup
									       .getThemeName(this.context,
										  SettingsUtil
												  .getBannerTheme(this.context)))
							       .append(")").toString());
				}

				themeAlert.setSummary(ThemeResourceLookup.getThemeName(this.context,
									     notificationAlertTheme));

				if (notificationAlertTheme.equals("default")) {
					themeAlert.setSummary(new StringBuilder()
							      .append(this.context
									      .getString(StringIds.default_choice))
							      .append(" (")
							      .append(ThemeResourceLookup
									      .getThemeName(this.context,
										 SettingsUtil
												 .getAlertTheme(this.context)))
							      .append(")").toString());
				}
			} else {
				String notificationTheme = configPopupSettings
					.getTheme();

				notificationThemePref
					.setSummary(ThemeResourceLookup.getThemeName(this.context,
									       notificationTheme));

				// Same "default" labelling as onCreate, using the global notification theme.
				if (notificationTheme.equals("default")) {
					notificationThemePref.setSummary(new StringBuilder()
							     .append(this.context
									     .getString(StringIds.default_choice))
							     .append(" (")
							     .append(ThemeResourceLookup
									     .getThemeName(this.context,
										SettingsUtil
												.getNotificationTheme(this.context)))
							     .append(")").toString());
				}
			}

			String filterText = configPopupSettings.getFilter();

			// An empty filter leaves the existing summary untouched rather than clearing it.
			if (!TextUtils.isEmpty(filterText)) {
				filterPref.setSummary(filterText);
			}
		}
	}

}
