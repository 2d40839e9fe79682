/*
 * Settings screen built on SettingsPreferencesActivity. After the base onCreate, it gives the
 * category entries their icons and removes the lockscreen entry from the "categories" group. It
 * then attaches one click listener each for tutorial, notifications, vibration, sound, advanced
 * and backup. On devices with an action bar, the menu shows a switch bound to
 * "settings_lockscreen_enable" through LockscreenSwitchListener. The home button closes the
 * screen.
 */
package com.welveto.notifierpro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.dalratix.notificationtoaster.R;
import com.welveto.util.Settings2;
import com.welveto.preference.IconPreference;
import com.welveto.preference.SettingsPreferencesActivity;

public class NotifierProPreferences extends SettingsPreferencesActivity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Every key looked up below must exist after this call; findPreference returns null for a
		// missing key, and the next method call on it would throw.
		super.onCreate(savedInstanceState);
		
		// The lockscreen entry is fetched only so it can be removed further down, so it gets no
		// icon or listener.
		IconPreference lockscreenPreference = (IconPreference)findPreference("settings_lockscreen");
		IconPreference notificationPreference = (IconPreference)findPreference("settings_notifications");
		notificationPreference.setIcon(this.context.getResources().getDrawable(R.drawable.settings_notifications));
		IconPreference vibrationPreference = (IconPreference)findPreference("settings_vibration");
		vibrationPreference.setIcon(this.context.getResources().getDrawable(R.drawable.settings_vibration));
		IconPreference soundPreference = (IconPreference)findPreference("settings_sound");
		soundPreference.setIcon(this.context.getResources().getDrawable(R.drawable.settings_sound));
		IconPreference advancedPreference = (IconPreference)findPreference("settings_advanced");
		advancedPreference.setIcon(this.context.getResources().getDrawable(R.drawable.ic_sysbar_quicksettings));
		
		Preference tutorialPreference = findPreference("settings_tutorial");
		tutorialPreference.setOnPreferenceClickListener(new TutorialClickListener(this));
		
		PreferenceCategory preferenceCategory = (PreferenceCategory)findPreference("categories");
		// Removing the entry from its category hides lockscreen settings on this screen, while the
		// action-bar switch still controls the lockscreen preference.
		preferenceCategory.removePreference(lockscreenPreference);
		
		notificationPreference.setOnPreferenceClickListener(new NotificationsClickListener(this));
		vibrationPreference.setOnPreferenceClickListener(new VibrationClickListener(this));
		soundPreference.setOnPreferenceClickListener(new SoundClickListener(this));
		advancedPreference.setOnPreferenceClickListener(new AdvancedClickListener(this));
		
		Preference backupPreference = findPreference("settings_backup");
		backupPreference.setOnPreferenceClickListener(new BackupClickListener(this));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean supportsActionbar = Settings2.supportsActionBar();
		
		if(supportsActionbar){
			getMenuInflater().inflate(R.menu.switcher, menu);
		    Switch switcherSwitch = (Switch)menu.getItem(0).getActionView();
		    
		    SharedPreferences settings = Settings2.getPreferences(this.context);
			// The switch starts checked when the preference has never been written, since the
			// default here is true.
			boolean lockscreenEnabled = settings.getBoolean("settings_lockscreen_enable", true);
			
			switcherSwitch.setChecked(lockscreenEnabled ? true : false);
			
			CompoundButton.OnCheckedChangeListener checkedListener = new LockscreenSwitchListener(this);
			switcherSwitch.setOnCheckedChangeListener(checkedListener);
		}
		// Returns true on both paths, so the menu counts as shown even when no switch was
		// inflated.
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()){
		case android.R.id.home:
			// Finishing closes the screen, and the item is still passed to the base class
			// afterwards.
			finish();
			break;
		}
		
		return super.onOptionsItemSelected(item);
	}
}
