/*
 * Abstract base settings screen. It loads the main settings layout, looks up each entry by key,
 * and either wires it to a listener object or removes it. What stays depends on whether the build
 * is free or paid, the license state, the service state and whether the home-helper and
 * talkback-fix features are available. A static counter counts visits while the app is unrated and
 * shows a rating dialog every sixth visit. onResume refreshes the service entry's title whenever
 * the screen returns, and drops the license entry when the "abc" flag is set.
 */
package com.welveto.preference;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.welveto.LayoutResources;
import com.welveto.StringIds;
import com.welveto.util.RateDialog;
import com.welveto.util.ServiceUtil;
import com.welveto.util.Settings2;

public abstract class SettingsPreferencesActivity extends AbstractPreferenceActivity {
    Preference whatsNewPref;
    Preference buyPref;
    Preference aboutPref;
    Preference servicePref;
    Preference licensePref;
    Preference homeHelperPref;
    Preference talkbackFixPref;
    PreferenceCategory aboutCategory;
    PreferenceCategory helpCategory;
    /**
     * Static, so the count carries across instances within one process and starts again at 0 when
     * the process restarts.
     */
    private static int launchCount = 0;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(LayoutResources.settingsPreferences);

        // Ask for a rating every few visits until the app has been rated.
        if (!Settings2.getPreferences(context).getBoolean("app_rated", false)) {
            launchCount++;
            // For example, the sixth unrated visit raises the count to 6, passes this check,
            // resets it to 0 and shows the dialog.
            if (launchCount > 5) {
                launchCount = 0;
                RateDialog.show(this);
            }
        }

        whatsNewPref = findPreference("settings_whatsnew");
        buyPref = findPreference("settings_buy");
        aboutPref = findPreference("settings_about_dialog");
        servicePref = findPreference("settings_service_enable");
        licensePref = findPreference("settings_license_check");
        homeHelperPref = findPreference("lockscreen_homehelper");
        talkbackFixPref = findPreference("lockscreen_talkbackfix");

        // These casts require the "about" and "help" keys to be categories in the layout.
        aboutCategory = (PreferenceCategory) findPreference("about");
        helpCategory = (PreferenceCategory) findPreference("help");

        whatsNewPref.setOnPreferenceClickListener(new WhatsNewClickListener(this));

        if (!Settings2.isFreeVersion(context)) {
            // Paid builds drop the buy entry from the about category; free builds keep it and
            // attach its click listener.
            aboutCategory.removePreference(buyPref);
        } else {
            buyPref.setOnPreferenceClickListener(new BuyClickListener(this));
        }

        // The summary is two strings joined by one space.
        aboutPref.setSummary(new StringBuilder(context.getString(StringIds.aboutSummaryStart)).append(" ").append(context.getString(StringIds.aboutSummaryEnd)).toString());
        aboutPref.setOnPreferenceClickListener(new AboutClickListener(this));

        // If the service is off, the layout's title stays here; onResume, which always follows
        // onCreate, sets the disabled title.
        if (Settings2.isServiceEnabled(context)) {
            servicePref.setEnabled(true);
            servicePref.setTitle(getString(StringIds.serviceEnabledTitle));
        }
        servicePref.setOnPreferenceClickListener(new ServiceClickListener(this));

        // The license entry and its one-time popup apply only to a paid build that is not
        // licensed. In every other case the entry is removed from the screen root.
        if (!ServiceUtil.isLicensed(context) && !Settings2.isFreeVersion(context)) {
            licensePref.setOnPreferenceClickListener(new LicenseCheckClickListener(this));

            // Show the license popup only once.
            if (!Settings2.getPreferences(context).getBoolean("licenseerrorpopupshown", false)) {
                ServiceUtil.showLicenseDialog(this);

                SharedPreferences.Editor editor = Settings2.getPreferences(context).edit();
                editor.putBoolean("licenseerrorpopupshown", true);
                editor.commit();
            }
        } else {
            getPreferenceScreen().removePreference(licensePref);
        }

        // Each helper entry is kept and wired only when its feature is available; otherwise it is
        // removed from the help category.
        if (Settings2.isHomeHelperAvailable(context)) {
            homeHelperPref.setOnPreferenceClickListener(new HomeHelperClickListener(this));
        } else {
            helpCategory.removePreference(homeHelperPref);
        }

        if (Settings2.isTalkbackFixAvailable(context)) {
            talkbackFixPref.setOnPreferenceClickListener(new TalkbackFixClickListener(this));
        } else {
            helpCategory.removePreference(talkbackFixPref);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (Settings2.getPreferences(context).getBoolean("abc", false)
                && licensePref != null) {
            getPreferenceScreen().removePreference(licensePref);
        }

        // Both branches enable the entry; only the title differs with the service state.
        if (Settings2.isServiceEnabled(context)) {
            servicePref.setEnabled(true);
            servicePref.setTitle(getString(StringIds.serviceEnabledTitle));
        } else {
            servicePref.setEnabled(true);
            servicePref.setTitle(getString(StringIds.serviceDisabledTitle));
        }
    }

}
