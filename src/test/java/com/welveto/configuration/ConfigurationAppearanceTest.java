/*
 * Tests the settings screens as the free edition shows them: notification, lockscreen, icons,
 * appearance, the theme and clock selectors, the accent list and the per-app monitoring screen.
 * Each screen is built after notification_mode is written, because the mode decides which rows
 * exist and what the test rows launch. Helpers click a preference through its own listener and
 * return the next started activity, or check that a row is disabled with the pro-only summary.
 * Results are read back from the shared preferences or from SettingsLookup, so storing and reading
 * are tested together.
 */
package com.welveto.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Switch;
import android.widget.TextView;

import com.android.camera.CropImage;
import com.dalratix.notificationtoaster.R;
import com.welveto.PopupSettings;
import com.welveto.StringIds;
import com.welveto.StringResources;
import com.welveto.ViewIds;
import com.welveto.service.HubFixture;
import com.welveto.util.SettingsLookup;
import com.welveto.util.Settings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Version C's notification, lockscreen, appearance and per-app screens, as the free edition shows them. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationAppearanceTest {
    private static final String APP = "com.example.chat";
    /**
     * Fields are initialised for each test instance, so every test starts from CFixture.reset()
     * and uses the preferences of that application.
     */
    private final Application app = com.welveto.CFixture.reset();
    private final SharedPreferences prefs = Settings2.getPreferences(app);

    private <T extends Activity> T start(Class<T> screen, String mode) {
        // The mode is committed before the activity is built, since the screen reads it while
        // creating its rows.
        prefs.edit().putString("notification_mode", mode).commit();
        return Robolectric.buildActivity(screen).setup().get();
    }

    private Intent click(PreferenceActivity a, String key) {
        Preference p = a.findPreference(key);
        // The listener must report the click as handled. The launched intent is then popped from
        // the shadow application, or null if nothing was started.
        assertTrue(p.getOnPreferenceClickListener().onPreferenceClick(p));
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertLocked(PreferenceActivity a, String... keys) {
        for (String key : keys) {
            // The key is passed as the assertion message, so a failure names the row.
            assertFalse(key, a.findPreference(key).isEnabled());
            assertEquals(key, app.getString(StringIds.pro_only_summary), a.findPreference(key).getSummary());
        }
    }

    /**
     * Installs a labelled package under the given name, which the selector test expects to add one
     * theme page beside the built-in ones.
     */
    private void installTheme(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = "Dark";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test public void liteEditionLocksTheProRows() {
        NotificationPreferencesActivity banner = start(NotificationPreferencesActivity.class, "banneralert");
        // In banneralert mode, the reminders, contact picture and size rows are locked as
        // pro-only.
        assertLocked(banner, "notification_reminders", "notification_contactpicture", "notification_size");
        // onResume shows the stored themes on their locked rows.
        assertFalse(banner.findPreference("notification_banner_theme").isEnabled());
        assertFalse(banner.findPreference("notification_alert_theme").isEnabled());
        assertLocked(start(NotificationPreferencesActivity.class, "accent"), "notification_customcolorcode",
                "notification_textcolor", "notification_accent");
        LockscreenPreferencesActivity lockscreen = start(LockscreenPreferencesActivity.class, "compact");
        assertLocked(lockscreen, "lockscreen_battery", "lockscreen_wallpaper", "lockscreen_dim");
        // These three rows are checked only for being disabled, not for their summary, so their
        // summary may show something other than the pro-only text.
        for (String key : new String[] {"lockscreen_slider", "lockscreen_clock", "lockscreen_theme"}) {
            assertFalse(key, lockscreen.findPreference(key).isEnabled());
        }
        assertLocked(start(LockscreenIconsPreferencesActivity.class, "compact"), "lockscreen_icons_signal",
                "lockscreen_icons_battery", "lockscreen_icons_battery_percentage", "lockscreen_icons_wifi");
        assertLocked(start(LockyAppearancePreferencesActivity.class, "compact"), "appearance_clockstyle",
                "appearance_bannerbackgroundalpha");
    }

    @Test public void bannerAndAlertTestRowsSendATestBanner() {
        NotificationPreferencesActivity a = start(NotificationPreferencesActivity.class, "banneralert");
        // The test banner is the newest window, so it is read from the end of the window list.
        click(a, "notification_testbanner");
        List<View> windows = HubFixture.windowViews(app);
        assertEquals(app.getString(StringIds.test_banner_title), HubFixture.bannerTitle(windows.get(windows.size() - 1)));
        // The position row has a change listener in banner mode, and in popup mode below it does
        // not exist at all.
        assertTrue(((ListPreference) a.findPreference("notification_position")).getOnPreferenceChangeListener() != null);
    }

    @Test public void eachVariantKeepsItsRowsAndOpensItsThemeSelector() {
        prefs.edit().putString("notification_theme", "light").commit();
        // In launchaction mode, the test row starts PopupActivity with a test alert queued. The
        // theme row shows the stored theme's label and opens the selector with its own setting
        // key.
        NotificationPreferencesActivity popup = start(NotificationPreferencesActivity.class, "launchaction");
        assertEquals("Send a test popup", popup.findPreference("notification_test").getTitle());
        assertEquals("Light", popup.findPreference("notification_theme").getSummary());
        assertNull(popup.findPreference("notification_position"));
        assertEquals(com.welveto.PopupActivity.class.getName(), click(popup, "notification_test").getComponent().getClassName());
        assertEquals(app.getString(StringIds.test_alert_title),
                com.welveto.CFixture.item(com.welveto.CFixture.queue(app), 0).getTitle());
        Intent selector = click(popup, "notification_theme");
        assertEquals(ThemeSelectorActivity.class.getName(), selector.getComponent().getClassName());
        assertEquals("notification_theme", selector.getStringExtra("setting"));

        // In overlay mode, the test row shows a themed banner window and the accent row is
        // removed.
        NotificationPreferencesActivity themed = start(NotificationPreferencesActivity.class, "overlay");
        assertEquals(app.getString(StringResources.testNotificationTitle), themed.findPreference("notification_test").getTitle());
        assertNull(themed.findPreference("notification_accent"));
        click(themed, "notification_test");
        List<View> windows = HubFixture.windowViews(app);
        assertEquals(app.getString(StringIds.test_notification_title), HubFixture.bannerTitle(windows.get(windows.size() - 1)));

        // Compact mode drops the test and theme rows, and the wake row accepts a change.
        NotificationPreferencesActivity lockscreen = start(NotificationPreferencesActivity.class, "compact");
        assertNull(lockscreen.findPreference("notification_test"));
        assertNull(lockscreen.findPreference("notification_theme"));
        assertTrue(lockscreen.findPreference("notification_wake").getOnPreferenceChangeListener()
                .onPreferenceChange(lockscreen.findPreference("notification_wake"), false));
    }

    @Test public void themeSelectorStoresTheThemeShownWhereItIsReadBack() {
        installTheme("com.example.notificationtoaster.theme.dark");
        Intent global = new Intent(app, ThemeSelectorActivity.class).putExtra("setting", "notification_banner_theme")
                .putExtra("storelink", true);
        // The global selector for the banner theme has two pages, the default and the installed
        // theme. Turning to page 1 saves that theme at once.
        ThemeSelectorActivity a = Robolectric.buildActivity(ThemeSelectorActivity.class, global).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(ViewIds.aT);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertEquals("com.example.notificationtoaster.theme.dark", prefs.getString("notification_banner_theme", ""));
        // A new selector opens on the page of the stored theme.
        pager = (ViewPager) Robolectric.buildActivity(ThemeSelectorActivity.class, global).setup().get().findViewById(ViewIds.aT);
        assertEquals(1, pager.getCurrentItem());
        a.onOptionsItemSelected(new RoboMenuItem(ViewIds.aA));
        assertEquals("market://search?q=notificationtoaster.theme", shadowOf(app).getNextStartedActivity().getDataString());
        // With checkActivities(true), an intent that nothing resolves makes startActivity throw,
        // so the second menu call passes only if the screen handles that case.
        shadowOf(app).checkActivities(true);
        a.onOptionsItemSelected(new RoboMenuItem(ViewIds.aA));

        // Per app in banner/alert mode: "default" first, the pick stored as that app's alert theme.
        prefs.edit().putString("notification_mode", "banneralert").commit();
        // The per-app alert selector in banneralert mode lists default first, so the installed
        // theme sits at index 2 of three pages. The banner theme for the app stays default.
        pager = (ViewPager) Robolectric.buildActivity(ThemeSelectorActivity.class, new Intent(app, ThemeSelectorActivity.class)
                .putExtra("package", APP).putExtra("type", "alert")).setup().get().findViewById(ViewIds.aT);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertEquals("com.example.notificationtoaster.theme.dark", SettingsLookup.getSettings(app, APP).getAlertTheme());
        assertEquals("default", SettingsLookup.getSettings(app, APP).getBannerTheme());
        pager = (ViewPager) Robolectric.buildActivity(ThemeSelectorActivity.class, new Intent(app, ThemeSelectorActivity.class)
                .putExtra("package", APP)).setup().get().findViewById(ViewIds.aT);
        // A per-app selector opened without a type starts on page 0.
        assertEquals(0, pager.getCurrentItem());
        // In overlay mode, turning to page 1 stores the per-app theme value that the assertion
        // expects.
        prefs.edit().putString("notification_mode", "overlay").commit();
        pager = (ViewPager) Robolectric.buildActivity(ThemeSelectorActivity.class, new Intent(app, ThemeSelectorActivity.class)
                .putExtra("package", APP)).setup().get().findViewById(ViewIds.aT);
        pager.setCurrentItem(1);
        assertEquals("o", SettingsLookup.getSettings(app, APP).getTheme());
    }

    @Test public void clockStylePagerPreviewsEachStyleAndSavesTheOneShown() {
        // With clock2 stored, the pager opens on index 1, so the index of a style is its number
        // minus one.
        prefs.edit().putString("appearance_clockstyle", "clock2").commit();
        ClockStyleSelectorActivity a = Robolectric.buildActivity(ClockStyleSelectorActivity.class).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(ViewIds.stylePager);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        // After moving to index 2, the page for clock3 is the last created child.
        View clock3 = pager.getChildAt(pager.getChildCount() - 1);
        Spanned hours = (Spanned) ((TextView) clock3.findViewById(ViewIds.clockHours)).getText();
        // In this style's preview the hours are bold through a StyleSpan, and the minutes start
        // with a colon.
        assertEquals(Typeface.BOLD, hours.getSpans(0, hours.length(), StyleSpan.class)[0].getStyle());
        assertTrue(((TextView) clock3.findViewById(ViewIds.clockMinutes)).getText().toString().startsWith(":"));
        // Save stores the style on the page shown and closes the screen.
        a.onOptionsItemSelected(new RoboMenuItem(ViewIds.saveAction));
        assertEquals("clock3", prefs.getString("appearance_clockstyle", ""));
        assertTrue(a.isFinishing());
    }

    @Test public void lockscreenRowsOpenTheirScreensAndTheWallpaperIsCroppedIntoCustomlockscreenPng() throws Exception {
        LockscreenPreferencesActivity a = start(LockscreenPreferencesActivity.class, "compact");
        // Each lockscreen row opens its own screen: the system security settings, the home helper
        // screen, and the lockscreen activity by class name.
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, click(a, "lockscreen_screenlock").getAction());
        assertEquals(HomeHelperPreferencesActivity.class.getName(), click(a, "lockscreen_homehelper").getComponent().getClassName());
        assertEquals("com.welveto.lockscreen.LockscreenActivity", click(a, "lockscreen_test").getComponent().getClassName());

        // A 200 by 300 PNG written to the cache directory serves as the picked image.
        File picked = new File(app.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picked);
        Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        a.pickWallpaper();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The result is delivered as if the chooser returned the file URI. The screen then starts
        // CropImage, which is built here so the crop runs and writes customlockscreen.png.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Robolectric.buildActivity(CropImage.class, shadowOf(a).getNextStartedActivity()).setup();
        File wallpaper = new File(app.getFilesDir(), "customlockscreen.png");
        assertTrue(wallpaper.length() > 0);
        // The expected height scales the 200 pixel width by the display's height over its width.
        // For example, on a 480 by 800 display, 200 * 800 / 480 gives 333 with integer division.
        Point display = new Point();
        a.getWindowManager().getDefaultDisplay().getSize(display);
        // The crop has the display's shape, not a square's.
        assertEquals(200 * display.y / display.x, BitmapFactory.decodeFile(wallpaper.getPath()).getHeight());
    }

    @Test public void accentListShowsEachAccentInItsColour() {
        // Built directly with an empty attribute set, with entries and values set from arrays
        // before the dialog builder is prepared.
        AccentListPreference accent = new AccentListPreference(app, Robolectric.buildAttributeSet().build());
        accent.setEntries(R.array.accent_entries);
        accent.setEntryValues(R.array.accent_values);
        AlertDialog.Builder builder = new AlertDialog.Builder(Robolectric.setupActivity(Activity.class));
        accent.onPrepareDialogBuilder(builder);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Row 1 is Green, and its text colour must equal the accent_green colour resource.
        TextView green = (TextView) dialog.getListView().getAdapter().getView(1, null, null);
        assertEquals("Green", green.getText().toString());
        assertEquals(app.getResources().getColor(R.color.accent_green), green.getCurrentTextColor());
    }

    @Test public void perAppRowsAreStoredForThatAppOnlyAndReadBack() {
        prefs.edit().putString("notification_mode", "overlay").commit();
        // The packageName extra selects which app's settings the screen edits.
        Intent intent = new Intent(app, MonitoringSettingsActivity.class).putExtra("packageName", APP);
        MonitoringSettingsActivity a = Robolectric.buildActivity(MonitoringSettingsActivity.class, intent).setup().get();
        ListPreference sound = (ListPreference) a.findPreference("singleapp_sound_notification");
        // A per-app sound that was never set shows the default label followed by the text in
        // parentheses that the assertion expects.
        assertEquals(app.getString(StringIds.default_choice) + " (Off)", sound.getSummary());
        // The listeners are called directly, and each stores its parsed value for this package
        // only.
        sound.getOnPreferenceChangeListener().onPreferenceChange(sound, "1");
        Preference wake = a.findPreference("singleapp_wake");
        wake.getOnPreferenceChangeListener().onPreferenceChange(wake, "0");
        Preference timeout = a.findPreference("singleapp_timeout");
        timeout.getOnPreferenceChangeListener().onPreferenceChange(timeout, "10");
        PopupSettings stored = SettingsLookup.getSettings(app, APP);
        assertEquals(1, stored.getSound());
        assertEquals(0, stored.getWake());
        assertEquals(10, stored.getTimeout());
        // Another package still reads -1 for sound, showing that the change did not affect other
        // apps.
        assertEquals(-1, SettingsLookup.getSettings(app, "com.example.other").getSound());
        // The ringtone row is enabled after the sound change above.
        assertTrue(a.findPreference("singleapp_sound_ringtone").isEnabled());

        Intent selector = click(a, "singleapp_notification_theme");
        assertEquals(APP, selector.getStringExtra("package"));

        // A rebuilt screen loads the stored values back into its rows.
        a = Robolectric.buildActivity(MonitoringSettingsActivity.class, intent).setup().get();
        assertEquals("1", ((ListPreference) a.findPreference("singleapp_sound_notification")).getValue());
        assertEquals("10", ((ListPreference) a.findPreference("singleapp_timeout")).getValue());
    }

    @Test public void actionBarSwitchTurnsTheAppAndItsRowsOnAndOff() {
        // The package name sms is titled SMS, and its switch and rows start out disabled.
        MonitoringSettingsActivity a = Robolectric.buildActivity(MonitoringSettingsActivity.class,
                new Intent(app, MonitoringSettingsActivity.class).putExtra("packageName", "sms")).setup().get();
        assertEquals("SMS", a.getTitle().toString());
        Menu menu = new PopupMenu(a, new View(a)).getMenu();
        a.onCreateOptionsMenu(menu);
        // The action view of menu item 0 is the on/off switch. Turning it on enables this app and
        // its rows, but not any other app.
        Switch active = (Switch) menu.getItem(0).getActionView();
        assertFalse(active.isChecked());
        assertFalse(a.findPreference("singleapp_privacy").isEnabled());
        active.setChecked(true);
        assertTrue(SettingsLookup.getSettings(app, "sms").isEnabled());
        assertTrue(a.findPreference("singleapp_privacy").isEnabled());
        assertFalse(SettingsLookup.getSettings(app, APP).isEnabled());
        // The banner theme row passes this package and the type banner to the selector.
        Intent selector = click(a, "singleapp_notification_theme_banner");
        assertEquals("sms", selector.getStringExtra("package"));
        assertEquals("banner", selector.getStringExtra("type"));
    }
}
