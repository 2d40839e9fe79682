/*
 * Robolectric tests of the SMS receiver, for an incoming message and a failed quick reply. The
 * first test sends a standard SMS_RECEIVED broadcast carrying one binary PDU. It checks that the
 * hub queues a notification with the sender, text and an "SMS" subtitle, starts the popup and adds
 * one banner. The second test calls the receiver directly with a MESSAGE_SENT intent, then checks
 * that the message row is updated to the failed type and that a toast tells the user.
 */
package com.welveto.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Telephony;

import com.welveto.lockscreen.BannerManager;
import com.welveto.notification.Notification;
import com.welveto.service.AppController;
import com.welveto.service.HubFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SMSReceiverTest {
    /** An SMS-DELIVER from +31641600986 saying "How are you?" (3GPP TS 23.040). */
    static final String PDU = "07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07";

    private Application app;

    @Before public void setUp() {
        app = HubFixture.reset();
    }

    /**
     * Turns a hex string into bytes, two characters per byte, parsed as base 16 and narrowed to a
     * byte; for example "F0" parses to 240 and becomes -16. An odd final character is ignored, and
     * any non-hex pair throws NumberFormatException.
     */
    static byte[] bytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /**
     * The intent carries its extras the way the platform sends them: "pdus" as an Object array of
     * byte arrays, plus the "3gpp" format. The test grants BROADCAST_SMS and idles the main looper
     * so the receiver's work has finished before the queue is read.
     */
    @Test public void aReceivedSmsIsShownWithItsSenderAndText() {
        HubFixture.monitor(app, "sms", "popup");
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[] {bytes(PDU)});
        intent.putExtra("format", "3gpp");
        Shadows.shadowOf(app).grantPermissions("android.permission.BROADCAST_SMS");
        app.sendBroadcast(intent);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The test reads the first queued notification; HubFixture.reset() emptied the queue, so
        // that entry is this message.
        Notification sms = (Notification) AppController.getInstance().getNotificationQueue().getNotifications().get(0);
        assertTrue(sms.isSms());
        assertEquals("+31641600986", sms.getAddress());
        assertEquals("How are you?", sms.getText());
        assertEquals("SMS", sms.getSubtitle());
        assertEquals("com.welveto.popup.PopupActivity",
                Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, BannerManager.getBanners().size());
    }

    @Test public void aQuickReplyThatFailedIsFiledAsFailedAndToldToTheUser() {
        // The data URI names the SMS row that the receiver should update.
        Intent sent = new Intent("com.android.mms.transaction.MESSAGE_SENT", Uri.parse("content://sms/7"));
        // Called directly, the receiver has no pending result, so getResultCode() returns 0 rather
        // than RESULT_OK; the test expects that to be treated as a failed send.
        new SMSReceiver().onReceive(app, sent);

        // The first update the shadow content resolver recorded is the one that marks the message
        // as failed.
        ContentValues filed = Shadows.shadowOf(app.getContentResolver()).getUpdateStatements().get(0).getContentValues();
        assertEquals(Telephony.Sms.MESSAGE_TYPE_FAILED, (int) filed.getAsInteger(Telephony.Sms.TYPE));
        assertEquals("The message could not be sent.", ShadowToast.getTextOfLatestToast());
    }
}
