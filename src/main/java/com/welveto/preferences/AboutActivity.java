/*
 * Builds the About settings screen from an XML resource, gives each link-style entry its own click
 * listener, and shows the installed package's version name as the summary of the version entry.
 * appContext is set by the CustomPreferenceActivity superclass, so super.onCreate has to run
 * before it is used.
 */
package com.welveto.preferences;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;

import com.welveto.DrawableRes;
import com.welveto.StringRes;
import com.welveto.XmlResources;
import com.welveto.utils.AppUtils;

public class AboutActivity extends CustomPreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The action bar background is only set from API 14 on.
		if (Build.VERSION.SDK_INT >= 14) {
			getActionBar().setBackgroundDrawable(getResources().getDrawable(DrawableRes.actionbar_background));
		}

		setTitle(getText(StringRes.about_title));
		// Inflating must precede the findPreference calls below; a key missing from the XML yields
		// null and the following listener call would throw.
		addPreferencesFromResource(XmlResources.about_preferences);
		
		AppUtils.applyTheme(this,0);

		Preference supportPref = findPreference("about_support");
		supportPref.setOnPreferenceClickListener(new SupportClickListener(this));

		Preference ratePref = findPreference("about_rate");
		ratePref.setOnPreferenceClickListener(new RateClickListener(this));

		Preference contactPref = findPreference("about_contact");
		contactPref.setOnPreferenceClickListener(new ContactClickListener(this));

		Preference websitePref = findPreference("about_website");
		websitePref.setOnPreferenceClickListener(new WebsiteClickListener(this));

		Preference betaForumPref = findPreference("about_beta");
		betaForumPref.setOnPreferenceClickListener(new BetaClickListener(this));

		Preference facebookPref = findPreference("about_facebook");
		facebookPref.setOnPreferenceClickListener(new FacebookClickListener(this));

		Preference googleplusPref = findPreference("about_googleplus");
		googleplusPref.setOnPreferenceClickListener(new GooglePlusClickListener(this));

		Preference twitterPref = findPreference("about_twitter");
		twitterPref.setOnPreferenceClickListener(new TwitterClickListener(this));

		Preference helpTranslatePref = findPreference("about_helptranslate");
		helpTranslatePref.setOnPreferenceClickListener(new TranslateClickListener(this));

		// Starts empty, so if the package lookup fails the version summary is shown blank.
		String version = "";
		try {
			PackageInfo pInfo;
			// Flags 0 asks only for basic package data, which includes versionName.
			pInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);

			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		Preference appVersionPref = findPreference("about_appversion");
		appVersionPref.setSummary(version);
	}
}
