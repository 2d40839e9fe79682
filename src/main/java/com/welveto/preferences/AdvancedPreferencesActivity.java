/*
 * Builds the advanced settings screen, binds most entries through the CustomPreferenceActivity
 * helpers, then prunes it to fit the device's mode. When AppUtils.isPreferenceLocked is true, an
 * entry bound with mustCheck false is disabled and shows the locked summary, while mustCheck true
 * keeps it active; the blacklist, alpha and service-sleep entries check the lock directly instead.
 * The closing if/else-if chain runs at most one branch (stock lockscreen, custom ROM, legacy,
 * hidden blacklist, or the two named app variants), each removing entries that don't apply and
 * binding some extra ones. All lookups rely on addPreferencesFromResource having run first.
 */
package com.welveto.preferences;

import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.welveto.DrawableRes;
import com.welveto.StringRes;
import com.welveto.XmlResources;
import com.welveto.device.DeviceInfo;
import com.welveto.utils.AppUtils;

public class AdvancedPreferencesActivity extends CustomPreferenceActivity {

	/**
	 * Kept as fields so the mode branches at the end can remove or retitle them; each comes from
	 * findPreference by key.
	 */
	private Preference lockscreenOnlyPref;
	private Preference keepOnLockscreenPref;
	private Preference hideSmallIconPref;
	private Preference leftSwipePref;
	private Preference rightSwipePref;
	private Preference blockClickPref;
	private Preference clickOnLockscreenPref;
	private SeekBarPreference alphaPref;
	private Preference serviceSleepPref;
	private PreferenceCategory notificationsCategory;
	private PreferenceCategory behaviorCategory;
	private ListPreference bannerDisplayPref;
	private Preference widgetPanelPref;
	private Preference shortcutPanelPref;
	private Preference talkbackFixPref;
	private Preference animationPref;
	private PreferenceCategory helpCategory;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle(appContext.getText(StringRes.advanced_title));

		if (Build.VERSION.SDK_INT >= 14) {
			getActionBar().setBackgroundDrawable(getResources().getDrawable(DrawableRes.actionbar_background));
		}

		addPreferencesFromResource(XmlResources.advanced_preferences);
		
		lockscreenOnlyPref = findPreference("notification_lockscreenonly");
		keepOnLockscreenPref = findPreference("notification_keeponlockscreen");
		hideSmallIconPref = findPreference("notification_hidesmallicon");
		leftSwipePref = findPreference("notification_leftswipe2");
		rightSwipePref = findPreference("notification_rightswipe2");
		blockClickPref = findPreference("notification_blockclick");
		clickOnLockscreenPref = findPreference("notification_clickonlockscreen");
		alphaPref = (SeekBarPreference) findPreference("notification_alpha");
		serviceSleepPref = findPreference("service_sleep");
		notificationsCategory = (PreferenceCategory) findPreference("notifications");
		behaviorCategory = (PreferenceCategory) findPreference("behavior");
		widgetPanelPref = findPreference("lockscreen_enablewidgetpanel");
		shortcutPanelPref = findPreference("lockscreen_enableshortcutpanel");
		bannerDisplayPref = (ListPreference) findPreference("notification_bannerdisplay");
		animationPref = findPreference("notification_animation");
		helpCategory = (PreferenceCategory) findPreference("help");
		talkbackFixPref = findPreference("lockscreen_talkbackfix");
		
		// mustCheck true: even when locked, the check in bindBooleanPreference fails and a change
		// listener is attached.
		bindBooleanPreference("notification_disableapi", true);
		
		bindBooleanPreference("notification_hidesmallicon", false);
		bindBooleanPreference("notification_hideicon", false);
		bindBooleanPreference("notification_clickonlockscreen", true);
		// mustCheck false: on a locked device this entry is disabled with the locked summary;
		// otherwise its summary shows the current entry.
		bindListPreferenceToggle("notification_leftswipe2", false);						
		bindListPreferenceToggle("notification_rightswipe2", false);								
		bindBooleanPreference("notification_blockclick", true);
		
		// The cast assumes the XML defines this key as a checkbox; both listeners are attached
		// without any lock check.
		CheckBoxPreference proximityPref = (CheckBoxPreference) findPreference("notification_proximity2");			
		proximityPref.setOnPreferenceClickListener(new ProximityClickListener(this));
		proximityPref.setOnPreferenceChangeListener(new ProximityChangeListener(this));

		Preference backupPref = findPreference("settings_backup");
		backupPref.setOnPreferenceClickListener(new BackupClickListener(this));
		
		// The talkback fix is offered only on supported devices; otherwise it is removed from the
		// help category.
		if (DeviceInfo.isDeviceSupported(appContext)) {
			talkbackFixPref.setOnPreferenceClickListener(new TalkbackFixClickListener(this));
		} else {
			helpCategory.removePreference(talkbackFixPref);
		}

		Preference blacklistPref = findPreference("notification_blacklist");

		// A hidden blacklist also skips binding the foreground rule here; the hidden-blacklist
		// branch below removes that entry too.
		if (AppUtils.isBlacklistHidden(appContext)) {
			behaviorCategory.removePreference(blacklistPref);			
		} else {
			bindBooleanPreference("notification_notwhenappinforeground2", true);
			
			if (AppUtils.isPreferenceLocked(appContext)) {
				disablePreference(appContext, blacklistPref);
			} else {
				blacklistPref.setOnPreferenceClickListener(new BlacklistClickListener(this));								
			}
		}
		
		if (AppUtils.isPreferenceLocked(appContext)) {
			disablePreference(appContext, alphaPref);
		} else {
			// Summary shows the stored alpha as a percentage, for example "80 %".
			alphaPref.setSummary(AlphaSettings.getAlpha(appContext) + " %");			
			alphaPref.setOnPreferenceChangeListener(new AlphaChangeListener(this));
		}
		
		if (AppUtils.isPreferenceLocked(appContext)) {
			disablePreference(appContext, serviceSleepPref);
		} else {
			serviceSleepPref.setOnPreferenceClickListener(new ServiceSleepClickListener(this));
		}

		// Branch order decides the outcome: a device that is both stock-lockscreen and custom-ROM
		// only gets the first branch.
		if (AppUtils.isStockLockscreen(appContext)) {						
			notificationsCategory.setTitle(appContext.getString(StringRes.stock_notifications_title));			
			// Bound with mustCheck false, so a lock disables it; the entries removed below are
			// ones this mode doesn't use.
			bindBooleanPreference("notification_keeponlockscreen", false);
			
			notificationsCategory.removePreference(bannerDisplayPref);
			notificationsCategory.removePreference(clickOnLockscreenPref);
			notificationsCategory.removePreference(hideSmallIconPref);
			behaviorCategory.removePreference(shortcutPanelPref);
			behaviorCategory.removePreference(widgetPanelPref);
			notificationsCategory.removePreference(animationPref);
			behaviorCategory.removePreference(lockscreenOnlyPref);
		} else if (AppUtils.isCustomRom(appContext)) {
			// Custom ROMs get their own titles for the swipe and click entries, which are then
			// bound again below.
			leftSwipePref.setTitle(getString(StringRes.custom_leftswipe_title));
			rightSwipePref.setTitle(getString(StringRes.custom_rightswipe_title));
			blockClickPref.setTitle(getString(StringRes.custom_blockclick_title));
			
			notificationsCategory.removePreference(bannerDisplayPref);
			notificationsCategory.removePreference(keepOnLockscreenPref);
			notificationsCategory.removePreference(clickOnLockscreenPref);
			// The alpha entry is dropped here even though it was bound or disabled above.
			notificationsCategory.removePreference(alphaPref);
			notificationsCategory.removePreference(animationPref);
			behaviorCategory.removePreference(lockscreenOnlyPref);
			
			// These keys were bound earlier; binding again sets a new change listener in place of
			// the first, and the lock outcome is the same.
			bindListPreferenceToggle("notification_leftswipe2", false);
			bindListPreferenceToggle("notification_rightswipe2", false);
			bindBooleanPreference("notification_blockclick", true);
			
			// The widget and shortcut panel entries are bound only in this branch, with mustCheck
			// true so they stay active under a lock.
			bindBooleanPreference("lockscreen_enablewidgetpanel", true);
			bindBooleanPreference("lockscreen_enableshortcutpanel", true);
		} else if (AppUtils.isLegacy(appContext)) {
			
			// Legacy mode keeps lockscreen-only active under a lock; the entire notifications
			// category, including its already bound children, is then removed.
			bindBooleanPreference("notification_lockscreenonly", true);
			
			getPreferenceScreen().removePreference(notificationsCategory);
			behaviorCategory.removePreference(shortcutPanelPref);
			behaviorCategory.removePreference(widgetPanelPref);
		} else if (AppUtils.isBlacklistHidden(appContext)) {
	
			getPreferenceScreen().removePreference(notificationsCategory);		
			behaviorCategory.removePreference(lockscreenOnlyPref);
			behaviorCategory.removePreference(shortcutPanelPref);
			behaviorCategory.removePreference(widgetPanelPref);		
			// No field holds this entry, so it is fetched again by key for removal.
			behaviorCategory.removePreference(findPreference("notification_notwhenappinforeground2"));
		} else if (appContext.getString(StringRes.app_variant).equals("notifierpro") || appContext.getString(StringRes.app_variant).equals("wp7notifications") ) {
			// These variants keep the notifications category but bind animation and banner display
			// as list toggles.
			bindListPreferenceToggle("notification_animation", false);
			bindBooleanPreference("notification_keeponlockscreen", false);
			bindListPreferenceToggle("notification_bannerdisplay", false);	
			behaviorCategory.removePreference(shortcutPanelPref);
			behaviorCategory.removePreference(widgetPanelPref);
		}
	}
}
