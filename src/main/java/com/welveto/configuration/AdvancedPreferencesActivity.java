/*
 * Builds the advanced settings screen from one preference resource, then shapes it for each build.
 * PreferenceHelper checks for the lite version, the lockscreen variant, lockscreen-only support,
 * the alternate notification title, app filtering support and talkback fix availability. These
 * checks decide which preferences are bound, retitled, disabled with the pro-only summary, or
 * removed. All preferences are looked up into fields before any removal, because findPreference no
 * longer finds a removed one. The chain at the end removes whole groups, and every branch except
 * the lockscreen variant drops the shortcut and widget panel toggles.
 */
package com.welveto.configuration;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.welveto.SettingsUtil;
import com.welveto.StringIds;
import com.welveto.XmlIds;
import com.welveto.util.PreferenceHelper;

public class AdvancedPreferencesActivity extends AbstractPreferenceActivity
{	
	Preference				lockScreenOnlyPref;
	Preference				keepOnLockScreenPref;
	Preference				hideIconPref;
	Preference				hideSmallIconPref;
	Preference				leftSwipePref;
	Preference				rightSwipePref;
	Preference				blockClickPref;
	Preference				clickOnLockScreenPref;
	Preference				serviceSleepPref;
	Preference				widgetPanelPref;
	Preference				shortcutPanelPref;
	Preference				animationPref;
	Preference				settingsBackupPref;
	Preference				talkbackFixPref;
	SeekBarPreference		alphaPref;
	PreferenceCategory		helpCategory;
	PreferenceCategory		notificationsCategory;
	PreferenceCategory		behaviorCategory;
	ListPreference			bannerDisplayPref;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);

		setTitle(context.getText(StringIds.advanced_title));
		
		addPreferencesFromResource(XmlIds.advanced_preferences);

		lockScreenOnlyPref = findPreference("notification_lockscreenonly");
		keepOnLockScreenPref = findPreference("notification_keeponlockscreen");
		hideIconPref = findPreference("notification_hideicon");
		hideSmallIconPref = findPreference("notification_hidesmallicon");		
		leftSwipePref = findPreference("notification_leftswipe2");
		rightSwipePref = findPreference("notification_rightswipe2");		
		blockClickPref = findPreference("notification_blockclick");
		clickOnLockScreenPref = findPreference("notification_clickonlockscreen");
		alphaPref = (SeekBarPreference) findPreference("notification_alpha");		
		serviceSleepPref = findPreference("service_sleep");		
		notificationsCategory = (PreferenceCategory) findPreference("notifications");
		behaviorCategory = (PreferenceCategory) findPreference("behavior");
		widgetPanelPref = findPreference("lockscreen_enablewidgetpanel");
		shortcutPanelPref = findPreference("lockscreen_enableshortcutpanel");
		bannerDisplayPref = (ListPreference) findPreference("notification_bannerdisplay");		
		animationPref = findPreference("notification_animation");
		settingsBackupPref = findPreference("settings_backup");
		helpCategory = (PreferenceCategory) findPreference("help");
		talkbackFixPref = findPreference("lockscreen_talkbackfix");
		
		// The proximity checkbox gets both a click listener and a change listener, unlike the
		// toggles bound below.
		CheckBoxPreference proximityPref = (CheckBoxPreference) findPreference("notification_proximity2");
		proximityPref.setOnPreferenceClickListener(new ProximityClickListener(this));
		proximityPref.setOnPreferenceChangeListener(new ProximityChangeListener(this));
		
		findPreference("settings_backup").setOnPreferenceClickListener(new BackupSettingsClickListener(this));
		
		// The talkback fix entry stays only when the fix is available; otherwise it is removed
		// from the help category.
		if (PreferenceHelper.isTalkbackFixAvailable(context))
		{
			talkbackFixPref.setOnPreferenceClickListener(
					new TalkbackFixClickListener(this));
		} else {
			helpCategory.removePreference(talkbackFixPref);
		}
		
		if(PreferenceHelper.usesAlternateNotificationTitle(context)) {
			notificationsCategory.setTitle(context.getString(StringIds.notifications_alternate_title));
		}
		
		// The second argument to bindToggle says whether the option stays usable in the lite
		// version; it is true here, so the notification_disableapi toggle works in lite.
		bindToggle("notification_disableapi", true);		
		bindToggle("notification_hidesmallicon", false);
		// Without lockscreen-only support, this option is removed instead of bound.
		if(PreferenceHelper.supportsLockscreenOnly(context)) {
			bindToggle("notification_lockscreenonly", true);
		} else {
			behaviorCategory.removePreference(lockScreenOnlyPref);
		}
		bindToggle("notification_hideicon", false);
		bindToggle("notification_clickonlockscreen", true);
		
		// The lockscreen variant only changes the swipe titles here; the list bindings below apply
		// to every build.
		if(PreferenceHelper.isLockscreenVariant(context)) {
			leftSwipePref.setTitle(getString(StringIds.left_swipe_alternate_title));
			rightSwipePref.setTitle(getString(StringIds.right_swipe_alternate_title));
		}
		
		bindListPreference("notification_leftswipe2", false);
		bindListPreference("notification_rightswipe2", false);
		
		if(PreferenceHelper.isLockscreenVariant(context)) {
			blockClickPref.setTitle(getString(StringIds.block_click_alternate_title));
		}
		
		bindToggle("notification_blockclick", true);
		
		Preference blacklist = findPreference("notification_blacklist");
		
		// Without app filtering, both the blacklist and the foreground-app option are removed;
		// with it, the blacklist gets its click listener only outside the lite version.
		if(PreferenceHelper.isAppFilteringUnsupported(context)) {
			behaviorCategory.removePreference(blacklist);
			Preference notWhenForegroundPref = findPreference("notification_notwhenappinforeground2");
			behaviorCategory.removePreference(notWhenForegroundPref);
		} else {
		
			bindToggle("notification_notwhenappinforeground2", true);
			
			if (PreferenceHelper.isLiteVersion(context))
			{
				disablePreference(context, blacklist);
			} else {
				blacklist.setOnPreferenceClickListener(new BlacklistClickListener(this));
			}
		}
	
		if (PreferenceHelper.isLiteVersion(context))
		{
			disablePreference(context, alphaPref);
		} else
		{
			// The summary shows the stored alpha with a percent sign, for example 80 %.
			alphaPref.setSummary(SettingsUtil.getNotificationAlpha(context) + " %");
			alphaPref.setOnPreferenceChangeListener(new AlphaChangeListener(this));			
		}
		
		// Lite disables the service sleep entry; otherwise it gets a click listener.
		if (PreferenceHelper.isLiteVersion(context))
		{
			disablePreference(context, serviceSleepPref);
		} else
		{			
			serviceSleepPref.setOnPreferenceClickListener(new ServiceSleepClickListener(this));
		}
		
		// The lockscreen variant removes the banner, lock screen, alpha and animation entries and
		// binds the swipe, block click and panel toggles again. Binding again replaces the
		// listeners set earlier with new ones.
		if(PreferenceHelper.isLockscreenVariant(context)) {
			notificationsCategory.removePreference(bannerDisplayPref);
			notificationsCategory.removePreference(keepOnLockScreenPref);
			notificationsCategory.removePreference(clickOnLockScreenPref);
			notificationsCategory.removePreference(alphaPref);	
			notificationsCategory.removePreference(animationPref);	
			bindListPreference("notification_leftswipe2", false);
			bindListPreference("notification_rightswipe2", false);
			bindToggle("notification_blockclick", true);
			bindToggle("lockscreen_enablewidgetpanel", true);
			bindToggle("lockscreen_enableshortcutpanel", true);
		} else {
			// Lockscreen-only builds drop the whole notifications category.
			if(PreferenceHelper.supportsLockscreenOnly(context)) {
				this.getPreferenceScreen().removePreference(notificationsCategory);
				behaviorCategory.removePreference(shortcutPanelPref);
				behaviorCategory.removePreference(widgetPanelPref);
			} else {
				// keeponlockscreen is bound before the category loses it, and the other
				// notification entries are removed after that.
				if(PreferenceHelper.usesAlternateNotificationTitle(context)) {
					bindToggle("notification_keeponlockscreen", false);
					notificationsCategory.removePreference(bannerDisplayPref);
					notificationsCategory.removePreference(clickOnLockScreenPref);
					notificationsCategory.removePreference(keepOnLockScreenPref);
					notificationsCategory.removePreference(hideSmallIconPref);
					behaviorCategory.removePreference(shortcutPanelPref);
					behaviorCategory.removePreference(widgetPanelPref);
					notificationsCategory.removePreference(animationPref);
				} else {
					// Without app filtering, the notifications category is dropped; otherwise the
					// animation, keep-on-lock-screen and banner entries are bound, and none of
					// them is usable in the lite version.
					if(PreferenceHelper.isAppFilteringUnsupported(context)) {
						this.getPreferenceScreen().removePreference(notificationsCategory);
						behaviorCategory.removePreference(shortcutPanelPref);
						behaviorCategory.removePreference(widgetPanelPref);
					} else {				
						bindListPreference("notification_animation", false);
						bindToggle("notification_keeponlockscreen", false);					
						bindListPreference("notification_bannerdisplay", false);
						behaviorCategory.removePreference(shortcutPanelPref);
						behaviorCategory.removePreference(widgetPanelPref);
					}
				}
			}
		}


	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
