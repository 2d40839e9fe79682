/*
 * Tests the home-helper and talkback-fix screens. installLauncher registers one home activity with
 * the package manager shadow, giving the helper's default-home summary and launcher dialog exactly
 * one entry. The test then checks the stored pick, the enabler component's state and the
 * home-settings intent. The talkback test builds the activity with and without the disclaimer
 * extra and checks that each row opens the details of its talkback package.
 */
package com.welveto.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.provider.Settings;

import com.welveto.StringIds;
import com.welveto.util.Settings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeHelperAndTalkbackTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the base PreferenceActivity type so that it serves both activities in this file.
     */
    private static void click(android.preference.PreferenceActivity a, String key) {
        Preference p = a.findPreference(key);
        p.getOnPreferenceClickListener().onPreferenceClick(p);
    }

    private void installLauncher(String packageName, String label) {
        // Registers the activity and then a filter with MAIN, HOME and DEFAULT, so that a query
        // for home screens resolves to it.
        ComponentName home = new ComponentName(packageName, packageName + ".Home");
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, filter);
        // This label is appended after the default-home summary text, giving "... Example
        // Launcher".
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(packageName).applicationInfo.nonLocalizedLabel = label;
    }

    @Test public void launcherPickIsStoredAndTheHelperSwitchesItsHomeActivity() {
        installLauncher("com.example.launcher", "Example Launcher");
        HomeHelperPreferencesActivity a = Robolectric.buildActivity(HomeHelperPreferencesActivity.class).setup().get();
        assertEquals(app.getString(StringIds.default_home_summary) + " Example Launcher",
                a.findPreference("homehelper_defaulthome").getSummary());

        click(a, "homehelper_launcher");
        // Item 0 is the only installed launcher, so its package name becomes the stored value.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("com.example.launcher", Settings2.getPreferences(app).getString("homehelper_launcher", ""));

        CheckBoxPreference enable = (CheckBoxPreference) a.findPreference("homehelper_enable");
        // Passing true through the change listener makes the helper set its HomeEnablerActivity
        // component to the enabled state.
        enable.getOnPreferenceChangeListener().onPreferenceChange(enable, true);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(
                new ComponentName(app, "com.welveto.lockscreen.homeenabler.HomeEnablerActivity")));

        click(a, "homehelper_defaulthome");
        // The default-home row opens the system home settings screen.
        assertEquals(Settings.ACTION_HOME_SETTINGS, Shadows.shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test public void talkbackFixShowsItsDisclaimerWhenAskedAndOpensTheTalkbackApps() {
        TalkbackFixPreferencesActivity plain = Robolectric.buildActivity(TalkbackFixPreferencesActivity.class).setup().get();
        // Without the extra no dialog appears, so this check must run before the second activity
        // shows its disclaimer.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        TalkbackFixPreferencesActivity a = Robolectric.buildActivity(TalkbackFixPreferencesActivity.class,
                new Intent(app, TalkbackFixPreferencesActivity.class).putExtra("disclaimer", true)).setup().get();
        assertEquals(app.getString(StringIds.talkbackFixDisclaimer),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        click(a, "talkbackfix_google");
        // Each row starts an intent whose data is a "package:" URI for its talkback app. The plain
        // activity answers too, so the rows do not depend on the disclaimer extra.
        assertEquals("package:com.google.android.marvin.talkback", Shadows.shadowOf(app).getNextStartedActivity().getDataString());
        click(plain, "talkbackfix_samsung");
        assertEquals("package:com.samsung.android.app.talkback", Shadows.shadowOf(app).getNextStartedActivity().getDataString());
    }
}
