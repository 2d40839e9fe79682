/*
 * Robolectric tests of the lockscreen, lockscreen icons and appearance settings screens. Each test
 * builds the real activity, works its rows through their listeners or dialogs, and checks stored
 * preferences, summaries and started intents. The click used here comes from
 * QNotificationPreferencesTest and also asserts that the click was handled. The wallpaper test
 * follows the picture through picking, cropping and display, passing results between the three
 * activities by hand.
 */
package com.welveto.preferences;

import static com.welveto.preferences.QNotificationPreferencesTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.widget.ImageView;

import com.android.camera.CropImage;
import com.welveto.IdRes;
import com.welveto.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Q's lockscreen, lockscreen icons and appearance settings. */
@RunWith(RobolectricTestRunner.class)
public class QLockscreenPreferencesTest {
    /**
     * opened reads started intents from this application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private LockscreenPreferencesActivity start() {
        return Robolectric.buildActivity(LockscreenPreferencesActivity.class).setup().get();
    }

    /**
     * Returns the component's class name when the started intent names one, otherwise its action,
     * so rows that open a system screen are compared against a Settings action. Each call uses up
     * one recorded intent, so calls must pair one to one with clicks. A click that starts nothing
     * leaves intent null, and this method then throws.
     */
    private String opened(PreferenceActivity a, String key) {
        click(a, key);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test public void subScreenRowsOpenTheirScreens() {
        LockscreenPreferencesActivity a = start();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, opened(a, "lockscreen_screenlock"));
        assertEquals("com.welveto.preferences.HomeHelperPreferencesActivity", opened(a, "lockscreen_homehelper"));
        assertEquals(LockscreenIconsPreferencesActivity.class.getName(), opened(a, "lockscreen_battery"));
        assertEquals("com.welveto.lockscreen.LockscreenActivity", opened(a, "lockscreen_test"));
    }

    @Test public void aSliderOtherThanTheRingDisablesTheLeftHandle() {
        LockscreenPreferencesActivity a = start();
        assertEquals("Ring (Jelly Bean)", a.findPreference("lockscreen_slider").getSummary());
        assertTrue(a.findPreference("lockscreen_lefthandle").isEnabled());
        click(a, "lockscreen_slider");
        // Only the sliders Q's lockscreen has a control for: no password or PIN.
        assertEquals(2, ((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView().getAdapter().getCount());
        // Item 1 is the second of only two choices. Choosing it stores that slider's value and
        // updates the summary at once. The left handle row follows only on onResume, which the
        // test calls itself.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("iphone", AppPrefs.getSliderValue(app));
        assertEquals("Slide to unlock (iPhone)", a.findPreference("lockscreen_slider").getSummary());
        a.onResume();
        assertFalse(a.findPreference("lockscreen_lefthandle").isEnabled());
    }

    @Test public void withTheLockscreenOffOnlyTheRowsThatActStay() {
        // Written before start because the screen builds its rows from this flag when it is
        // created.
        AppUtils.getPreferences(app).edit().putBoolean("settings_lockscreen_enable", false).commit();
        LockscreenPreferencesActivity a = start();
        assertNull(a.findPreference("lockscreen_slider"));
        assertNull(a.findPreference("lockscreen_wallpaper"));
        assertEquals(LockscreenIconsPreferencesActivity.class.getName(), opened(a, "lockscreen_battery"));
    }

    @Test public void wallpaperIsPickedAndCroppedIntoCustomlockscreenPng() throws Exception {
        com.welveto.service.QFixture.reset();
        File picked = new File(app.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picked);
        // A blank 200 by 300 PNG is the picked picture; its width of 200 is what the height check
        // below scales from.
        Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        LockscreenPreferencesActivity a = start();
        click(a, "lockscreen_wallpaper");
        // The wallpaper row starts a picker. The test hands it a RESULT_OK carrying the file's
        // URI, and the screen answers by starting the crop, whose intent is then built into
        // CropImage directly.
        Intent chooser = Shadows.shadowOf(a).getNextStartedActivity();
        Shadows.shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = Shadows.shadowOf(a).getNextStartedActivity();
        Robolectric.buildActivity(CropImage.class, crop).setup();
        // Inside the files directory, in the screen's proportions; and Q's lockscreen shows it.
        Bitmap cropped = BitmapFactory.decodeFile(new File(app.getFilesDir(), "customlockscreen.png").getPath());
        Point screen = new Point();
        a.getWindowManager().getDefaultDisplay().getSize(screen);
        // The crop keeps the picked width and takes the screen's proportions. On a 320 by 470
        // display this gives 200 * 470 / 320 = 293 after integer division.
        assertEquals(200 * screen.y / screen.x, cropped.getHeight());
        // The lockscreen built next is expected to show the cropped file only with this flag on.
        // Heights are compared because the decoded file and the shown bitmap are separate objects.
        AppUtils.getPreferences(app).edit().putBoolean("lockscreen_alternatewallpaper", true).commit();
        ImageView shown = (ImageView) Robolectric.buildActivity(com.welveto.ui.LockscreenActivity.class).setup().get().findViewById(IdRes.wallpaper);
        assertEquals(cropped.getHeight(), ((BitmapDrawable) shown.getDrawable()).getBitmap().getHeight());
    }

    @Test public void iconsScreenShowsTheJellyBeanLockscreensIcons() {
        LockscreenIconsPreferencesActivity a = Robolectric.buildActivity(LockscreenIconsPreferencesActivity.class).setup().get();
        assertNotNull(a.findPreference("lockscreen_icons_battery_percentage"));
        assertNull(a.findPreference("lockscreen_icons_alarm"));
    }

    @Test public void appearancePicksClockStyleAlphaAndClockApp() {
        // A launcher entry in this app's own package gives the clock app list exactly one item.
        // The package manager shadow returns it for the MAIN plus LAUNCHER query.
        ResolveInfo clock = new ResolveInfo();
        clock.activityInfo = new ActivityInfo();
        clock.activityInfo.packageName = app.getPackageName();
        clock.activityInfo.name = "Clock";
        clock.nonLocalizedLabel = "Clock";
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), clock);
        LockyAppearancePreferencesActivity a = Robolectric.buildActivity(LockyAppearancePreferencesActivity.class).setup().get();
        assertEquals(LockyClockStyleSelectorActivity.class.getName(), opened(a, "appearance_clockstyle"));

        Preference alpha = a.findPreference("appearance_bannerbackgroundalpha");
        // The listener is fed the raw value 60 directly, with no slider involved, and the summary
        // should read with a percent sign.
        alpha.getOnPreferenceChangeListener().onPreferenceChange(alpha, 60);
        assertEquals("60 %", alpha.getSummary());

        AppSelectorPreference clockApp = (AppSelectorPreference) a.findPreference("appearance_clock_app");
        assertEquals("", clockApp.getSummary());
        clockApp.performClick(a.getPreferenceScreen());
        // The app list dialog is filled through the main looper. So the looper is idled before
        // item 0 is clicked, and again so the choice is stored before it is read back.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getPackageName(), AppPrefs.getClockAppPackage(app));
        // The summary is expected to show the application's label, not the label given in the
        // ResolveInfo.
        assertEquals(app.getPackageManager().getApplicationLabel(app.getApplicationInfo()), clockApp.getSummary());
    }
}
