/*
 * Tests the notification app widget under Robolectric: a created widget's button must turn off the
 * static ServiceUtil.enabled switch, and the provider's onEnabled must enable
 * NotificationBroadcastReceiver in the package manager.
 */
package com.dalratix.notifications.commons.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dalratix.notifications.commons.IdRes;
import com.dalratix.notifications.commons.LayoutIds;
import com.welveto.util.ServiceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationAppWidgetProviderTest {
    @Test public void theWidgetsButtonTurnsTheNotificationsOffAndTheFirstWidgetEnablesItsReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        // The switch is static and keeps its value across tests, so it is set on first to make the
        // button's effect visible.
        ServiceUtil.enabled = true;
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(NotificationAppWidgetProvider.class, LayoutIds.widgetLayout);

        widgets.getViewFor(id).findViewById(IdRes.widgetButton).performClick();
        // The idle runs whatever the click posted to the main looper before the switch is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ServiceUtil.enabled);

        ComponentName receiver = new ComponentName(app, NotificationBroadcastReceiver.class);
        widgets.getAppWidgetProviderFor(id).onEnabled(app);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(receiver));
    }
}
