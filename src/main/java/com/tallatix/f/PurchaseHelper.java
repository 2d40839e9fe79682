/*
 * Talks to the store's in-app billing service to check for and buy the single "pro" item. Each
 * request binds the service, runs one BillingCall once connected, and unbinds immediately.
 * queryPurchase reports through PurchaseListener. purchase reports immediate outcomes through
 * PurchaseCallback and otherwise starts the store's buy screen. The activity must pass that
 * screen's result to handleActivityResult, which hands it to the callback kept in pendingPurchase;
 * nothing here writes the "pro" preference that isPurchased reads.
 */
package com.tallatix.f;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.tallatix.preference.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

/** In-app purchase of pro (licence type 1) over the store's billing service. */
public class PurchaseHelper {

    /**
     * onResult tells whether pro is owned; onQueryError covers a failed bind, a remote error or a
     * response other than OK.
     */
    public interface PurchaseListener {
        void onResult(boolean purchased);

        void onQueryError();
    }

    /**
     * The outcomes of purchase, reported either directly from the bound call or later through
     * handleActivityResult; onRestored means the item was already owned.
     */
    public interface PurchaseCallback {
        void onPurchased();

        void onError();

        void onCanceled();

        void onRestored();
    }

    static final String SKU_PRO = "pro";
    /**
     * Marks the buy screen's result so that handleActivityResult can tell it apart from other
     * results.
     */
    static final int REQUEST_PURCHASE = 10001;
    /**
     * Static so the callback lasts from the start of the buy screen until its result arrives; only
     * one purchase can be pending, and a later purchase replaces it.
     */
    private static PurchaseCallback pendingPurchase;

    /**
     * One request against a connected service; onFailed covers both a failed bind and an exception
     * thrown by run.
     */
    private interface BillingCall {
        void run(IInAppBillingService service) throws RemoteException, IntentSender.SendIntentException;

        void onFailed();
    }

    /** The stored answer of the billing service. */
    public static boolean isPurchased(Context context) {
        return PreferenceHelper.getBoolean(context, "pro", false);
    }

    public static void queryPurchase(final Context context, final PurchaseListener listener) {
        bind(context, new BillingCall() {
            @Override
            public void run(IInAppBillingService service) throws RemoteException {
                // Billing API version 3 for "inapp" items with a null continuation token, so only
                // the first page of owned items is read.
                Bundle owned = service.getPurchases(3, context.getPackageName(), "inapp", null);
                if (owned.getInt("RESPONSE_CODE") != IInAppBillingService.BILLING_RESPONSE_RESULT_OK)
                    listener.onQueryError();
                else
                    listener.onResult(owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST") != null
                            && owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST").contains(SKU_PRO));
            }

            @Override
            public void onFailed() {
                listener.onQueryError();
            }
        });
    }

    /** Asks the store for the buy screen; its answer comes back through handleActivityResult. */
    public static void purchase(final Activity activity, final PurchaseCallback callback) {
        bind(activity, new BillingCall() {
            @Override
            public void run(IInAppBillingService service) throws RemoteException, IntentSender.SendIntentException {
                Bundle answer = service.getBuyIntent(3, activity.getPackageName(), SKU_PRO, "inapp", "");
                int response = answer.getInt("RESPONSE_CODE");
                if (response == 7) // item already owned
                    callback.onRestored();
                else if (response == 1) // user canceled
                    callback.onCanceled();
                else if (response != IInAppBillingService.BILLING_RESPONSE_RESULT_OK)
                    callback.onError();
                else {
                    // Stored before the buy screen starts, so that handleActivityResult can find
                    // it when the result arrives.
                    pendingPurchase = callback;
                    PendingIntent buyIntent = answer.getParcelable("BUY_INTENT");
                    // The result comes back to this activity under REQUEST_PURCHASE; the fill-in
                    // intent is empty and the flag values are 0.
                    activity.startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_PURCHASE, new Intent(), 0, 0, 0);
                }
            }

            @Override
            public void onFailed() {
                callback.onError();
            }
        });
    }

    /** False for results that are not the store's answer to a purchase. */
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PURCHASE)
            return false;
        // The callback is taken and cleared first, so a duplicate result reaches no callback.
        PurchaseCallback callback = pendingPurchase;
        pendingPurchase = null;
        // A result with this request code but no pending callback is still consumed, so the method
        // returns true.
        if (callback == null)
            return true;
        // Without data the code is 6, which passes neither the cancel test nor the success test
        // and ends in onError; a missing extra counts as 0.
        int response = data == null ? 6 : data.getIntExtra("RESPONSE_CODE", 0);
        // Cancellation is checked before anything else and is triggered by either the
        // RESULT_CANCELED code or response 1.
        if (resultCode == Activity.RESULT_CANCELED || response == 1) {
            callback.onCanceled();
            return true;
        }
        try {
            // Success needs RESULT_OK, response 0 and purchase data whose productId is "pro"; for
            // example, OK with productId "other" falls through to onError.
            if (resultCode == Activity.RESULT_OK && response == 0 && data.getStringExtra("INAPP_PURCHASE_DATA") != null
                    && SKU_PRO.equals(new JSONObject(data.getStringExtra("INAPP_PURCHASE_DATA")).optString("productId"))) {
                callback.onPurchased();
                return true;
            }
        } catch (JSONException e) {
            // an unreadable answer is an error
        }
        callback.onError();
        return true;
    }

    private static void bind(final Context context, final BillingCall call) {
        // setPackage limits the bind to the store's own package.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    call.run(IInAppBillingService.Stub.asInterface(binder));
                } catch (RemoteException | IntentSender.SendIntentException e) {
                    call.onFailed();
                } finally {
                    // Unbinding in finally releases the connection after the single call, whether
                    // it succeeded or threw, so each request binds anew.
                    context.unbindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // When bindService returns false no connection callback will come, so onFailed runs at
        // once.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE))
            call.onFailed();
    }
}
