package com.welveto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveto.ResourceIds;
import com.welveto.lockscreen.BannerManager;
import com.welveto.notification.NotificationData;
import com.welveto.util.ServiceUtil;
import com.welveto.util.Settings2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationListenerService;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BannerOutputTest {
    private Application app;

    @Before public void setUp() {
        app = HubFixture.reset();
    }

    @Test public void theBannerServiceStartsByItsActionAndKeepsTheIntakeRunning() {
        ServiceUtil.enabled = false;
        BannerBackgroundService.start(app);
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals("com.welveto.startatboot.BannerBackgroundService", started.getAction());

        Robolectric.setupService(BannerBackgroundService.class);
        assertTrue(ServiceUtil.enabled);
        assertEquals(1, ShadowNotificationListenerService.getRebindRequestCount());
    }

    @Test public void aBannerStaysForItsTimeThenGoes() {
        NotificationData data = new NotificationData();
        data.setTitle("Hana");
        data.setDescription("Three seconds");
        AppController.getInstance().showNotification(data, "3");
        assertEquals("Hana", HubFixture.bannerTitle(HubFixture.windowViews(app).get(0)));

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(HubFixture.windowViews(app).isEmpty());
    }

    @Test public void aBannerSetToStayUntilTappedStays() {
        Settings2.getPreferences(app).edit().putString("notification_timeout", "0").commit();
        NotificationData data = new NotificationData();
        data.setTitle("Hugo");
        data.setDescription("Until tapped");
        AppController.getInstance().showNotification(data);

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(1, HubFixture.windowViews(app).size());
    }

    @Test public void tappingABannerOpensItsApp() {
        NotificationData data = new NotificationData();
        data.setTitle("Ivo");
        data.setDescription("Open me");
        data.setLaunchPackage("com.example.chat");
        data.setLaunchActivity("com.example.chat.Conversation");
        AppController.getInstance().showNotification(data);
        HubFixture.windowViews(app).get(0).performClick();

        assertEquals("com.example.chat.Conversation", Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(HubFixture.windowViews(app).isEmpty());
    }

    @Test public void aTapOnTheLockscreenExpandsOneBannerAtATime() {
        for (String title : new String[] {"Jo", "Kai"}) {
            NotificationData data = new NotificationData();
            data.setTitle(title);
            data.setDescription("A long text");
            AppController.getInstance().showNotification(data);
        }
        BannerManager manager = AppController.getInstance().getBannerManager();
        LinearLayout lockscreen = new LinearLayout(app);
        manager.prepareBanners();
        for (com.welveto.banner.Banner banner : BannerManager.getBanners()) {
            lockscreen.addView(banner.getView(), new LinearLayout.LayoutParams(-2, manager.getBannerHeight()));
        }
        View first = BannerManager.getBanners().get(0).getView();
        View second = BannerManager.getBanners().get(1).getView();
        first.performClick();
        second.performClick();

        assertEquals(1, ((TextView) first.findViewById(ResourceIds.banner_view_text)).getMaxLines());
        assertEquals(Integer.MAX_VALUE, ((TextView) second.findViewById(ResourceIds.banner_view_text)).getMaxLines());
        assertEquals(-2, second.getLayoutParams().height);
    }
}
