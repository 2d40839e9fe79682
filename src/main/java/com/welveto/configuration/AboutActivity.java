/*
 * Builds the About screen from a preference resource, attaches a click listener to each link entry
 * and shows the installed version name as a summary.
 */
package com.welveto.configuration;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.welveto.StringIds;
import com.welveto.XmlIds;

public class AboutActivity extends AbstractPreferenceActivity
{	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{		
		// The superclass sets context, which the title lookup below needs, so this call must come
		// first.
		super.onCreate(savedInstanceState);
		
		setTitle(context.getText(StringIds.about_title));

		addPreferencesFromResource(XmlIds.about_preferences);

		// Each key must exist in the preference resource, because a null from findPreference would
		// throw here.
		findPreference("about_support").setOnPreferenceClickListener(new SupportClickListener(this));
		findPreference("about_rate").setOnPreferenceClickListener(new RateClickListener(this));
		findPreference("about_contact").setOnPreferenceClickListener(new ContactClickListener(this));
		findPreference("about_website").setOnPreferenceClickListener(new WebsiteClickListener(this));
		findPreference("about_beta").setOnPreferenceClickListener(new BetaClickListener(this));
		findPreference("about_facebook").setOnPreferenceClickListener(new FacebookClickListener(this));
		findPreference("about_googleplus").setOnPreferenceClickListener(new GooglePlusClickListener(this));
		findPreference("about_twitter").setOnPreferenceClickListener(new TwitterClickListener(this));
		findPreference("about_helptranslate").setOnPreferenceClickListener(new TranslateClickListener(this));
		
		
		String appversionName = "";
		
        try {
        	// If the package cannot be found, the version summary is left as an empty string.
        	appversionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        findPreference("about_appversion").setSummary(appversionName);
	}
}
