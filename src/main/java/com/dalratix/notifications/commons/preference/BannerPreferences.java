/*
 * Builds the banner settings screen: it inflates a layout whose action button starts a service in
 * this app, loads the banner preference XML, and then sets up each preference through the
 * inherited initListPreference, initCheckBoxPreference and related helpers. Which options stay on
 * screen depends on string resources flagged as phone, tablet or lite mode. On tablets the colour
 * settings replace the theme choices, and lite mode removes several options. The overlay-mode
 * checkbox enables or disables four swipe and lock-screen preferences, and onResume applies the
 * same rule from the stored value. The lite edition keeps those four disabled in both places.
 */
package com.dalratix.notifications.commons.preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.welveto.preference.SeekBarPreference;

import com.dalratix.notifications.commons.IdRes;
import com.dalratix.notifications.commons.LayoutIds;
import com.dalratix.notifications.commons.PrefKeys;
import com.dalratix.notifications.commons.XmlIds;

public class BannerPreferences extends NotificationPreferenceActivity {

	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById, because the action button exists only in the
		// inflated view.
		setContentView(LayoutIds.banner_preferences);
		Button button = (Button)findViewById(IdRes.action_button);
		button.setText(context.getString(PrefKeys.action_button_text));
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(context.getString(PrefKeys.action_button_intent));
				// The intent carries an action string and this app's package (a service intent
				// must name one), so this app's service that declares that action is started.
				intent.setPackage(context.getPackageName());
				startService(intent);
			}
		});
		
	    setTitle(context.getText(PrefKeys.banner_settings_title));
		// The preferences are added from XML before any init or findPreference call below, since
		// all of them look preferences up by key.
		addPreferencesFromResource(XmlIds.banner_preferences);
		
		initListPreference("bannertimeout2", false);
		initListPreference("bannerposition", false);
		initCheckBoxPreference("bannerkeeponlockscreen", false);
		initListPreference("ba_wakemode2", false);
		
		/**
		 * Adapt the Contact Photo option
		 */
		CheckBoxPreference contactPhotoPref = null;
		// Phone and tablet builds initialise contactphoto with true, and other builds with false;
		// contactphotoname gets true either way.
		if  (  (context.getString(PrefKeys.is_phone).equals("true"))
			 ||(context.getString(PrefKeys.is_tablet).equals("true"))  ) {

			initCheckBoxPreference("contactphoto", true);
			initCheckBoxPreference("contactphotoname", true);

			// When shouldUncheckContactPhoto is true the box is cleared right after init, so the
			// screen shows it unchecked whatever init set.
			if (shouldUncheckContactPhoto()) {
				contactPhotoPref = (CheckBoxPreference) findPreference("contactphoto");
				contactPhotoPref.setChecked(false);
			}
			
		} else {

			initCheckBoxPreference("contactphoto", false);
			initCheckBoxPreference("contactphotoname", true);

			
		}

		initCheckBoxPreference("hidecount", false);
		
		// Builds that are neither phone nor tablet initialise leftswipemode here with false, and
		// then again two lines below with true.
		if (  (!getString(PrefKeys.is_phone).equals("true"))
		    &&(!getString(PrefKeys.is_tablet).equals("true"))  )
			initListPreference("leftswipemode", false);
		
		initListPreference("rightswipemode", true);
		initListPreference("leftswipemode", true);
		
		initListPreference("bannertextposition", true);
		initCheckBoxPreference("ba_hide_icon", true);
		
		//Dependencies
		final Preference overlayMode = (Preference)findPreference("overlaymode");
		final Preference leftSwipe = (Preference)findPreference("leftswipemode");
		final Preference rightSwipe = (Preference)findPreference("rightswipemode");
		final Preference enableClickOnLockScreen = (Preference)findPreference("enableclickonlockscreen");
		final Preference keepOnLockScreen = (Preference)findPreference("bannerkeeponlockscreen");
		final boolean isLite = edition.equals("lite") ? true : false;
		// Returning false leaves the click unhandled, so the usual preference click handling
		// continues.
		overlayMode.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				return false;
			}
		});
		
		// newValue is the Boolean the checkbox is about to store. True disables the four dependent
		// options and false enables them; the lite edition then disables them whatever the value.
		// Returning true lets the value be saved.
		overlayMode.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean overlayOn = ((Boolean)newValue).booleanValue();
				
				if (overlayOn) {
					leftSwipe.setEnabled(false);
					rightSwipe.setEnabled(false);
					enableClickOnLockScreen.setEnabled(false);
					keepOnLockScreen.setEnabled(false);
				} else {
					leftSwipe.setEnabled(true);
					rightSwipe.setEnabled(true);
					enableClickOnLockScreen.setEnabled(true);
					keepOnLockScreen.setEnabled(true);
				}
				if (isLite)
				{
					leftSwipe.setEnabled(false);
					rightSwipe.setEnabled(false);
					enableClickOnLockScreen.setEnabled(false);
					keepOnLockScreen.setEnabled(false);
				}
				return true;
			}
			
		});
		
		initCheckBoxPreference("enableclickonlockscreen", true);
		
		initListPreference("bannersize", true);

		initCheckBoxWithDisclaimer(this, "onlywhenscreenoff", true, context.getString(PrefKeys.only_when_screen_off_disclaimer), "onlywhenscreenoffdisclaimer");

    	/**
    	 * Themes
    	 */
	    PreferenceCategory category_banner = (PreferenceCategory) findPreference("category_banner");
	    Preference marketThemes = (Preference)findPreference("marketthemes");
	    
	    //Custom colors
	    if (context.getString(PrefKeys.is_tablet).equals("true")) {
	    	
		    Preference bannertheme = (Preference)findPreference("bannertheme");
		    category_banner.removePreference(bannertheme);
		    category_banner.removePreference(marketThemes);

		    initListPreference("coloraccent", true);
		    initCheckBoxPreference("customcolor", true);
		    initCheckBoxPreference("shadow", true);
		    
		    Preference color = (Preference)findPreference("color");
		    // In the lite edition the colour picker is shown but disabled; otherwise clicking it
		    // runs the picker listener built with this activity.
		    if (edition.equals("lite"))
		    	color.setEnabled(false);
		    else
			    color.setOnPreferenceClickListener(new ColorPickerOnClickListener(this, this));
		    
		    Preference textcolor = (Preference)findPreference("textcolor");
		    if (edition.equals("lite"))
		    	textcolor.setEnabled(false);
		    else
		    	textcolor.setOnPreferenceClickListener(new TextColorPickerOnClickListener(this, this));
		    
	    
	    //Themes
    	} else {
    		
		    //Unset coloraccent
		    Preference accent = (Preference)findPreference("coloraccent");
		    Preference custom = (Preference)findPreference("customcolor");
		    Preference color = (Preference)findPreference("color");
		    Preference textcolor = (Preference)findPreference("textcolor");
		    Preference shadow = (Preference)findPreference("shadow");
            category_banner.removePreference(accent);
            category_banner.removePreference(custom);
    		category_banner.removePreference(color);
    		category_banner.removePreference(textcolor);
    		category_banner.removePreference(shadow);
    		
	    	if  ( (getString(PrefKeys.is_phone).equals("true")) ) {
	    		
				initListWithOptions(context, "bannertheme", false, false, "", false);
				
			} else {

				initListWithOptions(context, "bannertheme", true, false, "", false);

	    	}
		    
	    	// Opens the market_themes_url string with ACTION_VIEW; returning false leaves the
	    	// click unhandled.
	    	marketThemes.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
			        Uri marketUri = Uri.parse(getString(PrefKeys.market_themes_url));
			        Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
			        
			        startActivity(marketIntent);

					return false;
				}
			});
	    	
	   }
	   
	   // Lite mode removes the market link, onlywhenscreenoff and bannertextposition from the
	   // banner category, and ba_hide_icon only when it is found.
	   if (context.getString(PrefKeys.lite_mode).equals("true")) {
		    /**
			 * Lite Mode. Remove the options
			 */
		    Preference hideIcon = (Preference)findPreference("ba_hide_icon");
		    Preference bannersize = (Preference)findPreference("bannersize");
		    Preference textposition = (Preference)findPreference("bannertextposition");
		    Preference onlywhenscreenoff = (Preference)findPreference("onlywhenscreenoff");
		    category_banner.removePreference(marketThemes);
		    category_banner.removePreference(onlywhenscreenoff);
		    if (hideIcon != null)
		    	category_banner.removePreference(hideIcon);
		    category_banner.removePreference(textposition);
		    
		}
		
		final SeekBarPreference transparency = (SeekBarPreference)findPreference("bannertransparency");
		
		// The lite edition shows the transparency slider disabled with the pro-only summary;
		// otherwise the attached listener accepts every change, so each new value is stored.
		if (context.getString(PrefKeys.edition).equals("lite")) {
			/**
			 * Transparency only available in Pro mode
			 */
			transparency.setEnabled(false);
			transparency.setSummary(proOnlySummary);
		} else {
			transparency.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					return true;
				}
			});
		}
		
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();

	    //Themes
	    if (getString(PrefKeys.is_phone).equals("true"))
			initListWithOptions(context, "bannertheme", false, false, "", false);
		else
			initListWithOptions(context, "bannertheme", true, false, "", false);
		
		final boolean isLite = edition.equals("lite") ? true : false;
		// The change listener runs only when the checkbox changes, so the stored overlaymode is
		// read here (false when absent) to set the four dependent options the same way on every
		// resume.
		SharedPreferences prefs = getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
		boolean overlayMode = prefs.getBoolean("overlaymode", false);
		
		Preference leftSwipe = (Preference)findPreference("leftswipemode");
		Preference rightSwipe = (Preference)findPreference("rightswipemode");
		Preference enableClickOnLockScreen = (Preference)findPreference("enableclickonlockscreen");
		Preference keepOnLockScreen = (Preference)findPreference("bannerkeeponlockscreen");
		
		if (overlayMode) {
			leftSwipe.setEnabled(false);
			rightSwipe.setEnabled(false);
			enableClickOnLockScreen.setEnabled(false);
			keepOnLockScreen.setEnabled(false);
		} else {
			leftSwipe.setEnabled(true);
			rightSwipe.setEnabled(true);
			enableClickOnLockScreen.setEnabled(true);
			keepOnLockScreen.setEnabled(true);
		}
		// As in the listener, lite overrides the overlay result and keeps all four options
		// disabled.
		if (isLite)
		{
			leftSwipe.setEnabled(false);
			rightSwipe.setEnabled(false);
			enableClickOnLockScreen.setEnabled(false);
			keepOnLockScreen.setEnabled(false);
		}
	}


}
