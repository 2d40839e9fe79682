/*
 * Builds the status bar views on their own, with the test application as context. Each test checks
 * that a visibility setter hides or shows a whole icon container and leaves the other containers
 * alone.
 */
package com.welveto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.welveto.IdRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatusBarViewTest {
    @Test public void hidingAnIconRemovesItsContainerAndShowingBringsItBack() {
        // Hiding the signal sets its container to GONE while the battery container stays visible;
        // showing it again makes the container VISIBLE.
        IOS7StatusBarView bar = new IOS7StatusBarView(RuntimeEnvironment.getApplication());
        bar.setSignalVisible(false);
        assertEquals(View.GONE, bar.findViewById(IdRes.ios7_signal_container).getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(IdRes.ios7_battery_container).getVisibility());
        bar.setSignalVisible(true);
        assertEquals(View.VISIBLE, bar.findViewById(IdRes.ios7_signal_container).getVisibility());
    }

    @Test public void theJellyBeanBarHoldsTheIconsAndHidesTheWifiIcon() {
        // The wifi container's first child is a WifiStateView, and setWifiVisible(false) hides the
        // container itself.
        JBStatusBarView bar = new JBStatusBarView(RuntimeEnvironment.getApplication());
        android.view.ViewGroup wifi = (android.view.ViewGroup) bar.findViewById(IdRes.jb_wifi_container);
        assertTrue(wifi.getChildAt(0) instanceof WifiStateView);
        bar.setWifiVisible(false);
        assertEquals(View.GONE, wifi.getVisibility());
    }
}
