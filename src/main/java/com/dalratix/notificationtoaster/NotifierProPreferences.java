/*
 * Builds the settings screen for this app on top of the shared preference activity. Three
 * preferences get click handlers: one opens the app chooser, one searches the app market by this
 * app's package name, and one sends a test banner. Every other key is passed to the base class
 * helper for its widget type: lists, checkboxes, time pickers, and checkboxes that show a
 * disclaimer. When the service is first activated, it opens the first tutorial and clears the
 * "firstactivation" flag.
 */
package com.dalratix.notificationtoaster;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;

import com.dalratix.notifications.commons.preference.NotifierPreferenceActivity;
import com.welveto.notifierpro.Tutorial1Activity;

/**
 * The {@link NotifierPreferenceActivity} class for the NotifierPro app
 * @see NotifierPreferenceActivity
 *
 */
public class NotifierProPreferences extends NotifierPreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// This is the only lookup here that is checked for null before a listener is attached.
		Preference prefChoixApplis=findPreference("choixApplis");
		if(prefChoixApplis!=null){
			prefChoixApplis.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
		
				@Override
				public boolean onPreferenceClick(Preference preference) {
					Intent intent=new Intent(getApplicationContext(),NotifierProMultiChoiceAppList.class);
					// NO_HISTORY takes the chooser off the back stack once the user leaves it, and
					// EXCLUDE_FROM_RECENTS hides it from the recent apps list.
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					// NEW_TASK is needed because the chooser is started from the application
					// context, not from this activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getApplicationContext().startActivity(intent);
					return true;
				}
		
			});
		}
		
		Preference prefMarketthemes=findPreference("marketthemes");
		prefMarketthemes.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {	
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Context cxt=getBaseContext();

				// The search term is the package name held in the packageVersionPro string
				// resource.
				String url = "market://search?q="+cxt.getString(R.string.packageVersionPro);
    			Intent i = new Intent(Intent.ACTION_VIEW);
    			i.setData(Uri.parse(url));
    			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			cxt.startActivity(i);
    			return true;
			}
		});
		
		// Each key is handed to the base class handler for its widget type, and the boolean second
		// argument is interpreted by that handler.
		handleList("bannertimeout",false);
		handleCheckBox("vibrate", false);
		handleCheckBox("vibratenotif", false);
		handleList("bannerposition",false);
		// The disclaimer text and the key passed after it go together, here for waking the screen
		// on a banner; the sound option below follows the same pattern.
		handleCheckBoxWithDisclaimer(this, "bannerwake", false, getString(R.string.prefs_banner_wake_disclaimer_text),"bannerunlock_disclaimer");
		
		handleCheckBox("reminder", true);
		handleList("remindernumber", true);
		handleList("reminderdelay", true);
		handleCheckBox("remindersound", true);
		handleCheckBox("remindervibrate", true);
		handleList("remindervibratepattern", true);
		handleCheckBox("quiethours", true);	
		handleTimePicker("quiethoursstart", true);
		handleTimePicker("quiethoursend", true);
		handleList("vibratepattern", true);
		handleList("leftswipemode",false);
		
		handleCheckBoxWithDisclaimer(this, "soundnotification", false, getString(R.string.prefs_sound_onnotif_disclaimer_text),"sound_disclaimer");
		handleCheckBox("hidetext", true);
		handleCheckBox("hidename", true);

		handleList("theme",false);
		handleCheckBox("hidecount", false);
		handleOtherApps("otherapps");

		handleCheckBox("hideicon", true);
		
		Preference prefBannertest=findPreference("bannertest");
		prefBannertest.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				// The test banner is tagged with this class, which is passed through to the base
				// class's sender.
				sendTestBannerNotification(NotifierProPreferences.class);
				return true;
			}
		});
		
	}
	
	
	
	@Override
	public void onFirstActivation() {
		Intent firstlaunch=new Intent(context, Tutorial1Activity.class);
		startActivity(firstlaunch);
		// The flag is written with commit right after the tutorial is started.
		prefs.edit().putBoolean("firstactivation", false).commit();
	}

}
