/*
 * Builds the notification settings screen and shapes it to whichever product variant
 * PreferenceHelper reports. onCreate loads one of two preference layouts (banner/alert or general)
 * and looks up the entries by key into fields. It then runs the first matching variant branch, in
 * the order lockscreen, banner/alert, popup, themed, accent, appearance, binding entries through
 * the base class helpers, attaching click listeners and removing entries that variant does not
 * use. onResume rereads the stored theme keys and rewrites the theme summaries, using fields
 * filled in onCreate, so onCreate must run first.
 */
package com.welveto.configuration;

import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.welveto.StringResources;
import com.welveto.XmlResources;
import com.welveto.util.PreferenceHelper;
import com.welveto.util.ThemeResourceLookup;

public class NotificationPreferencesActivity extends AbstractPreferenceActivity 
{
    /**
     * Handles found by key in onCreate; findPreference returns null for a key that is absent from
     * the loaded layout, so which of these are set depends on the layout chosen there.
     */
    Preference testPreference;
    Preference bannersWhenScreenOn;
    Preference swipeToLaunch;
    Preference position;
    Preference timeout;
    Preference timeFormat;
    Preference theme;
    Preference wake;
    Preference contactPicture;
    Preference contactPicturePopup;
    Preference actions;
    ListPreference size;
    ListPreference popupDisplay;
    ListPreference accent;
    ListPreference privacy;
    ListPreference positionList;
    
    ListPreference width;
    ListPreference timeout2;
    CheckBoxPreference customColor;
    
    CheckBoxPreference dismissStatusBar;
    
    Preference reminders;
    Preference customColorCode;
    Preference disableDuringCalls;
    PreferenceCategory appearanceCategory;
    PreferenceCategory behaviorCategory;
    PreferenceCategory generalCategory;
    Preference textColor;
    ListPreference popupBackground;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setTitle(context.getText(StringResources.notificationsTitle));
		
		// The banner/alert variant has its own layout, in which some entries sit in different
		// categories than in the general layout (see the status bar option below).
		if (PreferenceHelper.isBannerAlertVariant(context))
		{
			addPreferencesFromResource(XmlResources.notificationBannerPreferences);
		}
		else
		{
			addPreferencesFromResource(XmlResources.notificationPreferences);
		}
		
		// These lookups must follow addPreferencesFromResource, since findPreference only searches
		// what has already been added to the screen.
		this.testPreference = findPreference("notification_test");
		this.bannersWhenScreenOn = findPreference("notification_bannerswhenscreenon");
		this.swipeToLaunch = findPreference("notification_swipetolaunch");
		this.position = findPreference("notification_position");
		this.timeFormat = findPreference("lockscreen_timeformat");
		this.timeout = findPreference("notification_timeout");
		this.theme = findPreference("notification_theme");
		this.size = (ListPreference) findPreference("notification_size");
		this.popupDisplay = (ListPreference) findPreference("notification_popupdisplay");
		this.accent = (ListPreference) findPreference("notification_accent");
		this.customColor = (CheckBoxPreference) findPreference("notification_customcolor");
		this.customColorCode = findPreference("notification_customcolorcode");
		this.textColor = findPreference("notification_textcolor");
		this.wake = findPreference("notification_wake");
		this.contactPicture = findPreference("notification_contactpicture");
		
		this.dismissStatusBar = (CheckBoxPreference) findPreference("notification_dismissstatusbar");
		
		this.contactPicturePopup = findPreference("notification_contactpicturepopup");
		this.privacy = (ListPreference) findPreference("notification_privacy");
		this.positionList = (ListPreference) findPreference("notification_position");
		this.width = (ListPreference) findPreference("notification_width");
		this.actions = findPreference("notification_actions");
		this.popupBackground = (ListPreference) findPreference("notification_popupbackground");
		this.disableDuringCalls = findPreference("notification_disableduringcalls");
		this.timeout2 = (ListPreference) findPreference("lockscreen_timeout2");
		this.reminders = findPreference("notification_reminders");
		
		this.appearanceCategory = (PreferenceCategory) findPreference("appearance");
		this.behaviorCategory = (PreferenceCategory) findPreference("behavior");
		this.generalCategory = (PreferenceCategory) findPreference("general");
		
		// Below API level 18 the status bar dismiss option is removed instead of bound. It lives
		// in the general category of the banner/alert layout and in the behavior category of the
		// other layout, so it has to be removed from the matching parent.
		if (Build.VERSION.SDK_INT < 18)
		{
			if (PreferenceHelper.isBannerAlertVariant(context))
			{
				generalCategory.removePreference(dismissStatusBar);
			}
			else
			{
				behaviorCategory.removePreference(dismissStatusBar);
			}
		}
		else
		{
			bindToggle("notification_dismissstatusbar", true);
		}
				
		// Only the first variant check that returns true runs its branch, so if two checks were
		// true at once, the later branch would be skipped.
		if (PreferenceHelper.isLockscreenVariant(context))
		{
			bindToggle("notification_wake", true);
			bindToggle("notification_contactpicture", false);
			bindListPreference("notification_privacy", false);
			bindToggle("notification_wake", true);
			bindToggle("notification_actions", false);
			bindToggle("notification_disableduringcalls", false);
			bindListPreference("notification_timeout", false);
			
			// For the lockscreen variant the test entry and the theme, colour, width, size,
			// position, time format and popup-related entries are removed from the screen.
			behaviorCategory.removePreference(testPreference); 
			appearanceCategory.removePreference(accent);
			appearanceCategory.removePreference(customColor);
			appearanceCategory.removePreference(customColorCode);
			appearanceCategory.removePreference(width);
			appearanceCategory.removePreference(textColor);
			appearanceCategory.removePreference(theme);
			appearanceCategory.removePreference(timeFormat);
			appearanceCategory.removePreference(position);
			appearanceCategory.removePreference(size);
			behaviorCategory.removePreference(popupBackground);
			behaviorCategory.removePreference(reminders);
			behaviorCategory.removePreference(popupDisplay);
			behaviorCategory.removePreference(timeout2);
			appearanceCategory.removePreference(contactPicturePopup);
			
			bindToggle("notification_bannerswhenscreenon", false);
		}
		else if (PreferenceHelper.isBannerAlertVariant(context))
		{
			bindToggle("notification_wake", true);
			bindToggle("notification_actions", false);
			bindToggle("notification_contactpicture", false);
			bindListPreference("notification_size", false);
			bindListPreference("notification_position", true);
			bindListPreference("notification_privacy", false);
			bindListPreference("lockscreen_timeformat", true);
			bindListPreference("notification_timeout", true);
			bindToggle("notification_disableduringcalls", true);
			
			// Each theme entry shows the display name of the stored theme as its summary, using
			// "nexus" when nothing is stored; when the feature is locked, the entry is disabled
			// instead and gets neither summary nor listener.
			Preference bannerTheme = findPreference("notification_banner_theme");
			String banner = PreferenceHelper.getPreferences(context).getString("notification_banner_theme", "nexus");
			if (PreferenceHelper.isFeatureLocked(context))
			{
				disablePreference(context, bannerTheme);				
			}
			else
			{
				bannerTheme.setSummary(ThemeResourceLookup.getThemeName(context, banner));
				bannerTheme.setOnPreferenceClickListener(new BannerThemeClickListener(this));
			}
			
			Preference alertTheme = findPreference("notification_alert_theme");
			String alert = PreferenceHelper.getPreferences(context).getString("notification_alert_theme", "nexus");
			if (PreferenceHelper.isFeatureLocked(context))
			{
				disablePreference(context, alertTheme);				
			}
			else
			{
				alertTheme.setSummary(ThemeResourceLookup.getThemeName(context, alert));
				alertTheme.setOnPreferenceClickListener(new AlertThemeClickListener(this));
			}
			
			// The banner and alert test entries get their listeners whether or not the feature is
			// locked.
			Preference testBanner = findPreference("notification_testbanner");
			Preference testAlert = findPreference("notification_testalert");
			
			testBanner.setOnPreferenceClickListener(new TestBannerClickListener(this));
			testAlert.setOnPreferenceClickListener(new TestAlertClickListener(this));
			
			// Reminders follow the same rule in the banner/alert, popup, themed and accent
			// branches: disabled when locked, otherwise given a RemindersClickListener.
			if (PreferenceHelper.isFeatureLocked(context))
			{
				disablePreference(context, reminders);
			}
			else
			{
				reminders.setOnPreferenceClickListener(new RemindersClickListener(this));
			}
		}
		else if (PreferenceHelper.isPopupVariant(context))
		{
			bindToggle("notification_wake", true);
			bindToggle("notification_contactpicture", false);
			bindListPreference("notification_privacy", false);
			bindListPreference("notification_popupbackground", false);
			bindListSummary("lockscreen_timeout2");
			bindToggle("notification_actions", false);
			bindToggle("notification_disableduringcalls", false);
			
			// The shared test entry is retitled for popups and reuses the alert test listener.
			testPreference.setTitle(context.getString(StringResources.testPopupTitle));
			testPreference.setOnPreferenceClickListener(new TestAlertClickListener(this));
			
			appearanceCategory.removePreference(accent);
			
			appearanceCategory.removePreference(customColor);
			appearanceCategory.removePreference(customColorCode);
			appearanceCategory.removePreference(textColor);
			
			appearanceCategory.removePreference(contactPicturePopup);
			appearanceCategory.removePreference(width);
            
			// The summary is the stored theme's display name, falling back to "nexus" when unset;
			// onResume rewrites it each time the screen comes back.
			String existingTheme = PreferenceHelper.getPreferences(context).getString("notification_theme", "nexus");
			theme.setSummary(ThemeResourceLookup.getThemeName(context, existingTheme));
			theme.setOnPreferenceClickListener(new ThemeClickListener(this));
			
			bindListPreference("lockscreen_timeformat", true);
			appearanceCategory.removePreference(position);
			behaviorCategory.removePreference(timeout);
			appearanceCategory.removePreference(size);
			behaviorCategory.removePreference(bannersWhenScreenOn); 
			
			if (PreferenceHelper.isFeatureLocked(context))
			{
				disablePreference(context, reminders);
			}
			else
			{
				reminders.setOnPreferenceClickListener(new RemindersClickListener(this));
			}
		}
		else if (PreferenceHelper.isThemedVariant(context))
		{
			bindToggle("notification_wake", true);
			bindToggle("notification_contactpicture", false);
			bindListPreference("notification_privacy", false);
			bindToggle("notification_actions", false);
			bindListPreference("notification_width", true);
			
			// The themed and accent branches mirror each other: this one keeps the theme entry and
			// drops the accent and colour entries, while the accent branch drops theme and keeps
			// accent and colours.
			testPreference.setTitle(context.getString(StringResources.testNotificationTitle));
			testPreference.setOnPreferenceClickListener(new TestNotificationClickListener(this));
			
			appearanceCategory.removePreference(accent);
			
			appearanceCategory.removePreference(customColor);
			appearanceCategory.removePreference(customColorCode);
			appearanceCategory.removePreference(textColor);
			behaviorCategory.removePreference(popupBackground);
			appearanceCategory.removePreference(contactPicturePopup);
			
			behaviorCategory.removePreference(timeout2);
            
			String existingTheme = PreferenceHelper.getPreferences(context).getString("notification_theme", "nexus");
			theme.setSummary(ThemeResourceLookup.getThemeName(context, existingTheme));
			theme.setOnPreferenceClickListener(new ThemeClickListener(this));
			
			behaviorCategory.removePreference(bannersWhenScreenOn); 
			behaviorCategory.removePreference(popupDisplay);
			
			bindListPreference("lockscreen_timeformat", true);
			bindListPreference("notification_timeout", true);
			bindListPreference("notification_position", true);
			bindListPreference("notification_size", false);
			
			if (PreferenceHelper.isFeatureLocked(context))
			{
				disablePreference(context, reminders);
			}
			else
			{
				reminders.setOnPreferenceClickListener(new RemindersClickListener(this));
			}
		}
		else if (PreferenceHelper.isAccentVariant(context))
		{
			bindToggle("notification_wake", true);
			bindToggle("notification_contactpicture", false);
			bindListPreference("notification_privacy", false);
			bindToggle("notification_actions", false);
			bindListPreference("notification_width", true);
			
			testPreference.setTitle(context.getString(StringResources.testNotificationTitle));
			testPreference.setOnPreferenceClickListener(new TestNotificationClickListener(this));
			
			appearanceCategory.removePreference(theme); 
			appearanceCategory.removePreference(contactPicturePopup);
			
			behaviorCategory.removePreference(popupBackground);
			behaviorCategory.removePreference(timeout2);
			
			// The colour code and text colour pickers follow the feature lock: they are disabled
			// when locked and otherwise get their click listeners.
			bindListPreference("notification_accent", false);
			bindToggle("notification_customcolor", false);
			
			if (PreferenceHelper.isFeatureLocked(context))
			{
				disablePreference(context, customColorCode);
			}
			else
			{
				customColorCode.setOnPreferenceClickListener(new CustomColorClickListener(this));
			}
			
			if (PreferenceHelper.isFeatureLocked(context))
			{
				disablePreference(context, textColor);				
			}
			else
			{
				textColor.setOnPreferenceClickListener(new NotificationTextColorClickListener(this));
			}
            	
			behaviorCategory.removePreference(bannersWhenScreenOn); 
			behaviorCategory.removePreference(popupDisplay);
			
			bindListPreference("lockscreen_timeformat", true);
			bindListPreference("notification_timeout", true);
			bindListPreference("notification_position", true);
			bindListPreference("notification_size", false);
			
			if (PreferenceHelper.isFeatureLocked(context))
			{
				disablePreference(context, reminders);
			}
			else
			{
				reminders.setOnPreferenceClickListener(new RemindersClickListener(this));
			}
		}
		else if (PreferenceHelper.isAppearanceVariant(context))
		{
			bindListPreference("notification_privacy", false);
			bindToggle("notification_wake", true);   
			
			// The appearance variant removes the whole appearance category from the screen, then
			// prunes the behavior category, binding only privacy and wake.
			getPreferenceScreen( ).removePreference(appearanceCategory);
	     
			behaviorCategory.removePreference(actions);
			behaviorCategory.removePreference(disableDuringCalls);
			behaviorCategory.removePreference(bannersWhenScreenOn); 
			behaviorCategory.removePreference(timeout2);
			behaviorCategory.removePreference(testPreference);
			behaviorCategory.removePreference(timeout);
			behaviorCategory.removePreference(popupBackground);
			behaviorCategory.removePreference(reminders);
			behaviorCategory.removePreference(popupDisplay);
		}
	}
	
	@Override
    protected void onResume() 
	{
		// Summaries are recomputed from stored values on every resume, so a theme changed
		// elsewhere shows up on return. The banner/alert variant looks up its two theme entries
		// again by key, while the others reuse the theme field set in onCreate.
		if (PreferenceHelper.isBannerAlertVariant(context))
		{
			String banner = PreferenceHelper.getPreferences(context).getString("notification_banner_theme", "nexus");
			Preference bannerPreference = findPreference("notification_banner_theme");
			bannerPreference.setSummary(ThemeResourceLookup.getThemeName(context, banner));
            
            String alert = PreferenceHelper.getPreferences(context).getString("notification_alert_theme", "nexus");
            Preference alertPreference = findPreference("notification_alert_theme");
            alertPreference.setSummary(ThemeResourceLookup.getThemeName(context, alert));
		}
		else
		{
			String existingTheme = PreferenceHelper.getPreferences(context).getString("notification_theme", "nexus");
			theme.setSummary(ThemeResourceLookup.getThemeName(context, existingTheme));
		}
        
		super.onResume();
	}
}
