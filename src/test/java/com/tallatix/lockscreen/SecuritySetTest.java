/*
 * Tests the pattern and PIN set screens. In set mode a valid entry stores the security type and
 * finishes the screen; in confirm mode the screen finishes with RESULT_OK and a true "confirmed"
 * extra only when the entry matches the stored one, and stays open otherwise.
 */
package com.tallatix.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.tallatix.R;
import com.tallatix.TFixture;
import com.tallatix.preference.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecuritySetTest {
    private Application app;

    @Before public void setUp() {
        app = TFixture.reset();
    }

    /**
     * The "confirm" extra chooses between set mode and confirm mode.
     */
    private static PatternSetActivity pattern(boolean confirm) {
        return Robolectric.buildActivity(PatternSetActivity.class, new Intent().putExtra("confirm", confirm)).setup().get();
    }

    /**
     * Taps the views found by tag inside the fragment container, in the given order, so the tags
     * spell the dot path ending with "ok".
     */
    private static void tap(Activity screen, String... tags) {
        View root = screen.findViewById(R.id.fragment_container);
        for (String tag : tags)
            root.findViewWithTag(tag).performClick();
    }

    @Test public void patternIsSetThenConfirmedOnlyWhenTheSame() {
        PatternSetActivity set = pattern(false);
        // Four dot taps with dot2 repeated draw the minimum-length toast, so a repeated dot adds
        // nothing to the count.
        tap(set, "dot1", "dot2", "dot2", "ok");
        assertEquals("Use at least 4 dots or digits", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
        tap(set, "dot1", "dot5", "dot9", "dot6", "ok");
        assertTrue(set.isFinishing());
        assertEquals("pattern", PreferenceHelper.getString(app, "pref_lockscreen_security"));

        PatternSetActivity confirm = pattern(true);
        // The same four dots in another order are refused, so the order of the dots counts.
        tap(confirm, "dot1", "dot5", "dot6", "dot9", "ok");
        assertFalse(confirm.isFinishing());
        assertEquals("Wrong, try again", ShadowToast.getTextOfLatestToast());
        tap(confirm, "dot1", "dot5", "dot9", "dot6", "ok");
        assertTrue(confirm.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertTrue(shadowOf(confirm).getResultIntent().getBooleanExtra("confirmed", false));
    }

    private static void enter(PINSetActivity screen, String pin) {
        ((EditText) screen.findViewById(R.id.t_pin)).setText(pin);
        screen.findViewById(R.id.t_pin_ok).performClick();
    }

    @Test public void pinIsSetThenConfirmed() {
        PINSetActivity set = Robolectric.buildActivity(PINSetActivity.class).setup().get();
        enter(set, "2468");
        assertTrue(set.isFinishing());
        assertEquals("pin", PreferenceHelper.getString(app, "pref_lockscreen_security"));

        // Unlike the pattern helper, this intent names the screen explicitly.
        PINSetActivity confirm = Robolectric.buildActivity(PINSetActivity.class,
                new Intent(app, PINSetActivity.class).putExtra("confirm", true)).setup().get();
        // One digit off keeps the screen open; the matching PIN then finishes it with the
        // confirmed extra.
        enter(confirm, "2469");
        assertFalse(confirm.isFinishing());
        enter(confirm, "2468");
        assertTrue(shadowOf(confirm).getResultIntent().getBooleanExtra("confirmed", false));
    }
}
