/*
 * Tests the lockscreen screen and the password screen it launches. The slider, clock and theme
 * rows open list dialogs whose item index maps to a stored value and a summary title, and picking
 * the PIN slider also starts PasswordSetActivity with a type extra. The wallpaper test writes a
 * real PNG, answers the chooser with its file URI and then runs CropImage on the resulting intent.
 * The password tests type and press save twice, because a value is stored only when the second
 * entry matches the first.
 */
package com.welveto.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.Preference;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.camera.CropImage;
import com.welveto.ResourceIds;
import com.welveto.StringIds;
import com.welveto.util.Settings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LockscreenPreferencesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void click(LockscreenPreferencesActivity a, String key) {
        Preference p = a.findPreference(key);
        p.getOnPreferenceClickListener().onPreferenceClick(p);
    }

    @Test public void sliderSetToAPinStoresItAndOpensThePinScreen() {
        LockscreenPreferencesActivity a = Robolectric.buildActivity(LockscreenPreferencesActivity.class).setup().get();
        // Before any pick the summary shows the default slider's title.
        assertEquals("Ring (Jelly Bean)", a.findPreference("lockscreen_slider").getSummary());
        click(a, "lockscreen_slider");
        // Dialog item 3 maps to the stored value "pin", and the summary changes to its title
        // "PIN".
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("pin", Settings2.getPreferences(app).getString("lockscreen_slider", ""));
        assertEquals("PIN", a.findPreference("lockscreen_slider").getSummary());
        // Picking the PIN slider starts the setup screen and passes the kind in the "type" extra.
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(PasswordSetActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("pin", started.getStringExtra("type"));
    }

    @Test public void clockAndThemeChoicesShowTheirTitles() {
        LockscreenPreferencesActivity a = Robolectric.buildActivity(LockscreenPreferencesActivity.class).setup().get();
        assertEquals("Nexus", a.findPreference("lockscreen_clock").getSummary());
        click(a, "lockscreen_clock");
        // Item 1 maps to "galaxy" for the clock and to "dark" for the theme; the clock summary is
        // not checked after the pick.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("galaxy", Settings2.getPreferences(app).getString("lockscreen_clock", ""));
        click(a, "lockscreen_theme");
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Dark", a.findPreference("lockscreen_theme").getSummary());
        assertEquals("dark", Settings2.getPreferences(app).getString("lockscreen_theme", ""));
    }

    @Test public void testRowShowsTheLockscreen() {
        LockscreenPreferencesActivity a = Robolectric.buildActivity(LockscreenPreferencesActivity.class).setup().get();
        click(a, "lockscreen_test");
        assertEquals("com.welveto.lockscreen.LockscreenActivity",
                Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void wallpaperIsPickedAndCroppedIntoCustomlockscreenPng() throws Exception {
        // The picked image is written as a real 200 by 300 PNG file, so that CropImage has an
        // actual image to read.
        File picked = new File(app.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picked);
        Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        LockscreenPreferencesActivity a = Robolectric.buildActivity(LockscreenPreferencesActivity.class).setup().get();
        click(a, "lockscreen_wallpaper");
        Intent chooser = Shadows.shadowOf(a).getNextStartedActivity();
        // The wallpaper row starts a chooser that wraps an ACTION_GET_CONTENT intent, so the inner
        // intent is read from EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // receiveResult hands the chooser's result back to the activity, which then starts
        // CropImage.
        Shadows.shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
        // The crop intent built by the settings screen is replayed into CropImage. With it,
        // CropImage finishes straight away with RESULT_OK and writes a non-empty
        // customlockscreen.png.
        CropImage cropImage = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        assertTrue(cropImage.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(cropImage).getResultCode());
        assertTrue(new File(app.getFilesDir(), "customlockscreen.png").length() > 0);
    }

    private PasswordSetActivity startPasswordSet(String type) {
        return Robolectric.buildActivity(PasswordSetActivity.class,
                new Intent(app, PasswordSetActivity.class).putExtra("type", type)).setup().get();
    }

    /**
     * Sets the text and clicks save as a user would; the save handler decides whether this is the
     * first entry or the confirming one.
     */
    private static void enter(PasswordSetActivity a, String text) {
        ((EditText) a.findViewById(ResourceIds.passwordInput)).setText(text);
        ((Button) a.findViewById(ResourceIds.passwordSaveButton)).performClick();
    }

    @Test public void pinEnteredTwiceIsStored() {
        PasswordSetActivity a = startPasswordSet("pin");
        assertEquals(app.getString(StringIds.enterPinPrompt), ((TextView) a.findViewById(ResourceIds.passwordPrompt)).getText());
        // The save button is disabled before any text is entered.
        assertFalse(a.findViewById(ResourceIds.passwordSaveButton).isEnabled());
        enter(a, "1234");
        // After the first entry the prompt switches to confirmation. The PIN is stored only once
        // the same text is entered again, and the screen then finishes.
        assertEquals(app.getString(StringIds.confirmPinPrompt), ((TextView) a.findViewById(ResourceIds.passwordPrompt)).getText());
        enter(a, "1234");
        assertEquals("1234", Settings2.getPreferences(app).getString("lockscreen_password", ""));
        assertTrue(a.isFinishing());
    }

    @Test public void passwordsThatDoNotMatchStartOver() {
        PasswordSetActivity a = startPasswordSet("password");
        enter(a, "secret1");
        enter(a, "secret2");
        // A mismatch shows the mismatch prompt, stores nothing and keeps the screen open.
        assertEquals(app.getString(StringIds.passwordMismatchPrompt), ((TextView) a.findViewById(ResourceIds.passwordPrompt)).getText());
        assertFalse(Settings2.getPreferences(app).contains("lockscreen_password"));
        assertFalse(a.isFinishing());
    }

    @Test public void goingUpFromThePasswordScreenResetsTheSlider() {
        Settings2.getPreferences(app).edit().putString("lockscreen_slider", "password").commit();
        PasswordSetActivity a = startPasswordSet("password");
        // Leaving through the home item before a password is saved puts the slider back to "jb"
        // and finishes the screen.
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals("jb", Settings2.getPreferences(app).getString("lockscreen_slider", ""));
        assertTrue(a.isFinishing());
    }
}
