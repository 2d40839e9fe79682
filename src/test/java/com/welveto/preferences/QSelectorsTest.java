/*
 * Robolectric tests of the two pager galleries. The clock style gallery stores a style only when
 * the select menu item is chosen. The theme gallery stores a theme as soon as a page is shown. The
 * theme gallery takes its target from intent extras: a setting key for a global theme, or a
 * package with an optional type for a single app.
 */
package com.welveto.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.welveto.IdRes;
import com.welveto.monitoring.Monitor;
import com.welveto.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;

/** The clock style and theme galleries. */
@RunWith(RobolectricTestRunner.class)
public class QSelectorsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ThemeSelectorActivity theme(Intent intent) {
        // setClass points the caller's intent at the gallery and keeps its extras.
        return Robolectric.buildActivity(ThemeSelectorActivity.class, intent.setClass(app, ThemeSelectorActivity.class)).setup().get();
    }

    @Test public void clockStyleOpensOnTheStoredStyleAndSelectStoresTheOneShown() {
        AppPrefs.putString(app, "appearance_clockstyle", "clock2");
        LockyClockStyleSelectorActivity a = Robolectric.buildActivity(LockyClockStyleSelectorActivity.class).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(IdRes.pager);
        // The stored clock2 opens on page 1, so page n maps to clock n+1, and page 2 below stores
        // clock3.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((TextView) pager.getChildAt(0).findViewById(IdRes.clock_minute)).getText().toString().startsWith(":"));
        pager.setCurrentItem(2);
        // Choosing select stores the style on the shown page and finishes the activity.
        a.onOptionsItemSelected(new RoboMenuItem(IdRes.select));
        assertEquals("clock3", AppPrefs.getClockStyleName(app));
        assertTrue(a.isFinishing());
    }

    @Test public void globalThemeShownIsStoredUnderTheSetting() {
        ThemeSelectorActivity a = theme(new Intent().putExtra("setting", "notification_alert_theme").putExtra("storelink", true));
        ViewPager pager = (ViewPager) a.findViewById(IdRes.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // Only moving to page 1 writes light under the key named by the setting extra. With
        // storelink true, the store menu item opens a market search.
        assertEquals("light", AppUtils.getPreferences(app).getString("notification_alert_theme", ""));

        a.onOptionsItemSelected(new RoboMenuItem(IdRes.storeMenuItem));
        assertEquals("market://search?q=notificationtoaster.theme", Shadows.shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test public void anAppsThemeIsStoredByTypeInTheBannerAndAlertStyle() {
        ThemeSelectorActivity a = theme(new Intent().putExtra("package", "com.example.chat").putExtra("type", "alert"));
        ViewPager pager = (ViewPager) a.findViewById(IdRes.viewPager);
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(2);
        // The per-app key is built from a fixed prefix, the type and the package name, so each
        // type keeps its own theme for each app.
        assertEquals("light", AppUtils.getPreferences(app).getString("singleapp_notification_theme_alert_com.example.chat", ""));
        // Opened for the app with no type: the first page, no crash.
        assertEquals(0, ((ViewPager) theme(new Intent().putExtra("package", "com.example.chat")).findViewById(IdRes.viewPager)).getCurrentItem());

        // In overlay mode with no type given, page 1 is saved through Monitor as the app's own
        // theme rather than under a typed key.
        AppUtils.getPreferences(app).edit().putString("notification_mode", "overlay").commit();
        pager = (ViewPager) theme(new Intent().putExtra("package", "com.example.chat")).findViewById(IdRes.viewPager);
        pager.setCurrentItem(1);
        assertEquals("nexus", Monitor.load("com.example.chat", AppUtils.getPreferences(app)).getTheme());
    }
}
