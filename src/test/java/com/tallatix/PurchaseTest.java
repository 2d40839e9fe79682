/*
 * Tests the Pro purchase flow against a fake billing service: the offer on every seventh start,
 * failure when no store is bound, the pro flag taken from the store's purchase list, the device
 * admin request that follows, and what happens when the paid key package is installed. reset
 * zeroes the start counter, so start counts are exact in each test.
 */
package com.tallatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;
import com.tallatix.e.HistoryFragment;
import com.tallatix.preference.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private Application app;

    @Before public void setUp() {
        app = TFixture.reset();
    }

    private static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    /**
     * Starts 1 to 6 each finish with no dialog; the seventh shows the offer.
     */
    @Test public void everySeventhStartOffersProAndBuyingWithoutTheStoreFails() {
        for (int start = 1; start <= 6; start++) {
            TFixture.startMain().finish();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        TFixture.startMain();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Get Pro", title(offer));

        // No billing service is bound in this test, so buying ends in the failure dialog and pro
        // stays false.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Purchase failed", title(ShadowAlertDialog.getLatestAlertDialog()));
        assertFalse(PreferenceHelper.getBoolean(app, "pro"));
    }

    @Test public void proIsStoredFromTheBillingAnswerOnly() {
        // The test's own store: it holds the pro item.
        IInAppBillingService.Stub store = new IInAppBillingService.Stub() {
            // Answers every purchase query with a list that holds the "pro" item.
            @Override public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
                Bundle owned = new Bundle();
                owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(Arrays.asList("pro")));
                return owned;
            }

            // Returns an empty bundle, with no buy intent in it.
            @Override public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                return new Bundle();
            }
        };
        // Binding the billing intent to the store's package now connects to the stub above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "Billing"), store);
        MainActivity paid = TFixture.startMain();
        // Pro is set at start from the stub's purchase list, and this start opens the history
        // page.
        assertTrue(PreferenceHelper.getBoolean(app, "pro"));
        assertTrue(TFixture.page(paid) instanceof HistoryFragment);

        // Pro asks for the device admin the lockscreen needs until it is granted.
        TFixture.grantNotificationAccess(app);
        // With notification access granted and this flag set, the device admin request is the
        // first activity the next start opens.
        PreferenceHelper.putBoolean(app, "pref_skip_special_permissions", true);
        shadowOf(app).clearNextStartedActivities();
        TFixture.startMain();
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        // Marks the component named in the request as an active admin, so the next start asks for
        // nothing.
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin((ComponentName) ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        TFixture.startMain();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test public void withThePaidKeyInstalledActivationIsRefusedAndBuyingOpensTheStorePage() {
        PackageInfo key = new PackageInfo();
        // The key package's name comes from the app_package_paid resource.
        key.packageName = app.getString(R.string.app_package_paid);
        shadowOf(app.getPackageManager()).installPackage(key);
        TFixture.grantNotificationAccess(app);
        PreferenceHelper.putBoolean(app, "pref_skip_special_permissions", true);
        MainActivity main = TFixture.startMain();
        // With the key installed the start shows this toast and opens the store details page of
        // the paid app.
        assertEquals("The licence could not be verified.", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.tallatix.notifier.pro", shadowOf(main).getNextStartedActivity().getDataString());

        TFixture.clickDrawer(main, "buy");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Buying now opens a view intent instead of the billing dialog.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
    }
}
