/*
 * Appearance settings screen: it loads the appearance preferences and either disables the
 * clock-style and banner-alpha entries when restricted or attaches a click listener and a change
 * listener to them. The clock-app selector's summary shows the label of the stored app, computed
 * in onCreate by updateClockAppSummary, which is non-private so it can be called again.
 */
package com.welveto.preferences;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;

import com.welveto.DrawableRes;
import com.welveto.StringRes;
import com.welveto.XmlResources;
import com.welveto.utils.AppUtils;

public class LockyAppearancePreferencesActivity extends
		com.welveto.preferences.CustomPreferenceActivity {

	private Preference clockStylePreference;
	private Preference bannerAlphaPreference;
	private AppSelectorPreference clockAppPreference;

	/**
	 * Resolves the stored package name to its label through PackageManager. If the package is not
	 * installed, NameNotFoundException leaves ai null and the summary becomes an empty string.
	 */
	final void updateClockAppSummary() {
		PackageManager pm = appContext.getPackageManager();
		ApplicationInfo ai = null;
		try {
			ai = pm.getApplicationInfo(AppPrefs.getClockAppPackage(appContext),
					0);
		} catch (final PackageManager.NameNotFoundException e) {

		}
		String label = (String) (ai != null ? pm.getApplicationLabel(ai) : "");
		clockAppPreference.setSummary(label);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(appContext.getText(StringRes.pref_general_appearance));
		if (Build.VERSION.SDK_INT >= 14)
			getActionBar().setBackgroundDrawable(
					getResources().getDrawable(DrawableRes.ab_gradient_lockscreen));
		addPreferencesFromResource(XmlResources.appearance_preferences);

		clockStylePreference = findPreference("appearance_clockstyle");
		clockAppPreference = (AppSelectorPreference) findPreference("appearance_clock_app");
		bannerAlphaPreference = findPreference("appearance_bannerbackgroundalpha");
		if (AppUtils.isRestricted(appContext)) {
			disablePreference(appContext, clockStylePreference);
		} else {
			clockStylePreference
					.setOnPreferenceClickListener(new ClockStyleClickListener(
							this));
		}
		if (AppUtils.isRestricted(appContext)) {
			disablePreference(appContext, bannerAlphaPreference);
		} else {
			bannerAlphaPreference
					.setOnPreferenceChangeListener(new BannerAlphaChangeListener(
							this));
		}
		// The summary is set before the selection listener is attached, so the entry shows the
		// current app from the start.
		updateClockAppSummary();
		clockAppPreference
				.setSelectionListener(new ClockAppSelectionListener(this));
	}
}
