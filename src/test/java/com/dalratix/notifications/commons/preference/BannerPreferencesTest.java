/*
 * Checks BannerPreferences in the lite edition: which rows are live, which are locked with a Pro
 * summary and which are removed, on both the phone layout and a 600dp tablet. show() initialises
 * ServiceLocator before building the activity, so every stored value is read back through
 * ServiceLocator's preferences. The theme tests cover the picker, which lists the themes and
 * stores the tapped one at once, and BannerThemeListPreference.applyTheme on a freshly inflated
 * card.
 */
package com.dalratix.notifications.commons.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalratix.notifications.commons.AFixture;
import com.dalratix.notifications.commons.IdRes;
import com.dalratix.notifications.commons.LayoutIds;
import com.dalratix.notifications.commons.service.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BannerPreferencesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private BannerPreferences show() {
        ServiceLocator.init(app);
        return Robolectric.buildActivity(BannerPreferences.class).setup().get();
    }

    @Test public void theFreeEditionsPhoneScreenStoresItsRowsAndLocksOrDropsThePaidOnes() {
        BannerPreferences screen = show();
        ListPreference timeout = (ListPreference) screen.findPreference("bannertimeout2");
        assertTrue(timeout.isEnabled());
        // Setting the list value writes straight to ServiceLocator's preferences under the same
        // key 'bannertimeout2', with no extra save step.
        timeout.setValue("10");
        assertEquals("10", ServiceLocator.getInstance().getPreferences().getString("bannertimeout2", null));

        // Each paid row stays on the screen but is disabled and carries the same summary.
        for (String key : new String[] {"rightswipemode", "leftswipemode", "bannersize", "enableclickonlockscreen", "contactphoto"}) {
            assertFalse(key, screen.findPreference(key).isEnabled());
            assertEquals("Only in the Pro version", screen.findPreference(key).getSummary());
        }
        // without access to the contacts the photo is unchecked
        assertFalse(((CheckBoxPreference) screen.findPreference("contactphoto")).isChecked());
        // the phone has themes, not colours; lite mode drops the paid theme and display rows
        for (String key : new String[] {"coloraccent", "customcolor", "color", "textcolor", "shadow",
                "marketthemes", "onlywhenscreenoff", "ba_hide_icon", "bannertextposition"}) {
            // findPreference returns null for these keys, so the rows are removed from the phone
            // screen, not just disabled.
            assertNull(key, screen.findPreference(key));
        }
        assertFalse(screen.findPreference("bannertransparency").isEnabled());
        // turning overlay mode off frees no swipe option in the lite edition
        Preference overlay = screen.findPreference("overlaymode");
        // The change listener is called directly with false, as a tap on the overlay row would do;
        // left swipe must stay disabled afterwards.
        overlay.getOnPreferenceChangeListener().onPreferenceChange(overlay, Boolean.FALSE);
        assertFalse(screen.findPreference("leftswipemode").isEnabled());

        // The action button must start a service by action name, which is read back from the
        // application's queue of started services.
        screen.findViewById(IdRes.action_button).performClick();
        assertEquals("com.welveto.startatboot.BannerBackgroundService",
                Shadows.shadowOf(app).getNextStartedService().getAction());
    }

    @Test public void aTappedThemeIsStoredAtOnce() {
        // an installed theme app without a theme name is not listed
        AFixture.install(app, "com.dalratix.notificationtoaster.theme.plain", "Plain");
        BannerPreferences screen = show();
        ListPreference theme = (ListPreference) screen.findPreference("bannertheme");
        assertTrue(theme.isEnabled());
        // onClick is protected on DialogPreference, so it is called through reflection to open the
        // choice dialog without a real tap.
        ReflectionHelpers.callInstanceMethod(theme, "onClick");
        ShadowAlertDialog dialog = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, dialog.getItems().length);
        // Item 1 maps to 'light'; the idle runs anything the click posted before the stored value
        // is read.
        dialog.clickOnItem(1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("light", ServiceLocator.getInstance().getPreferences().getString("bannertheme", null));
    }

    @Test public void aCardInAnUninstalledThemeKeepsWhiteText() {
        View card = LayoutInflater.from(app).inflate(LayoutIds.notification_card, null);
        // A package name that is not installed leaves both banner text views white.
        BannerThemeListPreference.applyTheme(app, card, "com.dalratix.gone");
        assertEquals(Color.WHITE, ((TextView) card.findViewById(IdRes.banner_text)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) card.findViewById(IdRes.banner_subtext)).getCurrentTextColor());
    }

    /**
     * The sw600dp qualifier loads the tablet resources, where colour rows replace the theme row.
     */
    @Config(qualifiers = "sw600dp")
    @Test public void aTabletHasColoursNotThemesAndTheirPickersStayLockedInTheLiteEdition() {
        BannerPreferences screen = show();
        assertNull(screen.findPreference("bannertheme"));
        assertNotNull(screen.findPreference("coloraccent"));
        assertFalse(screen.findPreference("color").isEnabled());
        // Besides being disabled, the colour row has no click listener at all, so nothing on the
        // row opens its picker.
        assertNull(screen.findPreference("color").getOnPreferenceClickListener());
        assertFalse(screen.findPreference("textcolor").isEnabled());
    }
}
