/*
 * Test helpers that put the commons app into a fresh state and fabricate what the system would
 * feed it. reset clears the static singletons by reflection and rebuilds NotificationService on
 * the Robolectric application, so tests must call it before prefs() or the banner service. The
 * other helpers install fake packages, store app choices, build events and beans, advance the main
 * looper and list the windows added through the window manager.
 */
package com.dalratix.notifications.commons;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.dalratix.notifications.commons.bean.AccessibilityNotificationBean;
import com.dalratix.notifications.commons.lock.Lock;
import com.dalratix.notifications.commons.lock.ScreenReceiver;
import com.dalratix.notifications.commons.popup.PopupActivity;
import com.dalratix.notifications.commons.service.NotificationAccessibilityService;
import com.dalratix.notifications.commons.service.NotificationService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

/** Version A as a fresh install finds it, and the notifications the tests feed it. */
public final class AFixture {
    private AFixture() {
    }

    public static Application reset() {
        Application app = RuntimeEnvironment.getApplication();
        // Nulling the singletons makes the next getInstance build a new service, so no state leaks
        // between tests. setContext must then run before anything reads the service's preferences.
        ReflectionHelpers.setStaticField(NotificationService.class, "instance", null);
        ReflectionHelpers.setStaticField(PopupActivity.class, "instance", null);
        ReflectionHelpers.setStaticField(NotificationAccessibilityService.class, "running", false);
        ScreenReceiver.wasScreenOn = true;
        Lock.releaseAll();
        NotificationService.getInstance().setContext(app);
        return app;
    }

    public static android.content.SharedPreferences prefs() {
        return NotificationService.getInstance().getPreferences();
    }

    /** Stores the apps' choices (0 banner, 1 popup) in "choixApplis". */
    public static void choose(Context context, Object... packagesAndTypes) {
        // Arguments alternate a package name and an Integer type: ("a", 0, "b", 1) gives {a=0,
        // b=1}. An odd count throws ArrayIndexOutOfBoundsException, and a type that is not an
        // Integer throws ClassCastException.
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        for (int i = 0; i < packagesAndTypes.length; i += 2) {
            map.put((String) packagesAndTypes[i], (Integer) packagesAndTypes[i + 1]);
        }
        NotificationUtil.setMapTypeAlerte(map, context, context.getString(R.string.prefsName), "choixApplis");
    }

    /** Installs the app under its label. */
    public static void install(Context context, String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // A nonLocalizedLabel makes the package manager report this label as the app's name, which
        // tests check as "Label of" plus the package.
        info.applicationInfo.nonLocalizedLabel = label;
        Shadows.shadowOf(context.getPackageManager()).installPackage(info);
        // Every installed app gets an 8 by 8 bitmap icon, so code that loads the app's icon finds
        // one.
        Shadows.shadowOf(context.getPackageManager()).setApplicationIcon(packageName,
                new android.graphics.drawable.BitmapDrawable(context.getResources(),
                        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)));
    }

    /** The event the system sends when the app posts a notification with this text. */
    public static AccessibilityEvent event(Context context, String packageName, String text, int defaults) {
        Intent open = new Intent(Intent.ACTION_VIEW).setPackage(packageName);
        PendingIntent contentIntent = PendingIntent.getActivity(context, packageName.hashCode(), open, 0);
        // The creator package is set on the shadow, so code that asks the PendingIntent for its
        // creator sees the posting app.
        Shadows.shadowOf(contentIntent).setCreatorPackage(packageName);
        Notification notification = new Notification();
        notification.contentIntent = contentIntent;
        notification.defaults = defaults;
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName(packageName);
        // The whole text goes in as a single entry of the event's text list; the parsers under
        // test split it into title and text.
        event.getText().add(text);
        event.setParcelableData(notification);
        return event;
    }

    /** A bean as the intake makes it for the app's notification. */
    public static AccessibilityNotificationBean bean(Context context, String packageName, String title, String text) {
        AccessibilityNotificationBean bean = new AccessibilityNotificationBean();
        bean.setNotification((Notification) event(context, packageName, text, 0).getParcelableData());
        bean.setPackageAppli(packageName);
        bean.setTitre(title);
        bean.setTexte(text);
        // The app name is set to the package name, not to the installed label.
        bean.setNomAppli(packageName);
        return bean;
    }

    public static void idle(long millis) {
        // Runs every main-looper task due within millis of simulated time; 0 runs only the work
        // that is due now, such as posted tasks.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The banners shown over other apps. */
    public static List<View> windowViews(Context context) {
        ShadowWindowManagerImpl windowManager = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }
}
