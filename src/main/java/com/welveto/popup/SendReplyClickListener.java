/*
 * Sends the reply box's text as an SMS to the notification's address, after first filing it in the
 * outbox. It then marks the page's notification handled at once, without waiting for the send
 * result.
 */
package com.welveto.popup;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.welveto.notification.NotificationData;
import com.welveto.sms.SMSReceiver;
import com.welveto.sms.SmsStore;

/**
 * Sends the quick reply to the SMS's sender; SMSReceiver files it on the sent status. The page
 * is then done.
 */
final class SendReplyClickListener implements View.OnClickListener {
    private final PopupActivity activity;
    private final EditText replyBox;
    private final NotificationData notification;

    SendReplyClickListener(PopupActivity activity, EditText replyBox, NotificationData notification) {
        this.activity = activity;
        this.replyBox = replyBox;
        this.notification = notification;
    }

    @Override
    public void onClick(View view) {
        // The body goes out as typed, not trimmed.
        String body = replyBox.getText().toString();
        Uri uri = SmsStore.addToOutbox(activity.context, notification.getAddress(), body);
        // The outbox row's URI is the intent's data, and the intent is addressed explicitly to
        // SMSReceiver, so the sent broadcast can point back to that row.
        Intent sent = new Intent("com.android.mms.transaction.MESSAGE_SENT", uri, activity.context, SMSReceiver.class);
        Log.d("Welveto", "[PopupActivity] Sending quick reply to " + notification.getAddress());
        // Only a sent intent is given; the delivery intent is null, so no delivery report is
        // requested.
        SmsManager.getDefault().sendTextMessage(notification.getAddress(), null, body,
                PendingIntent.getBroadcast(activity.context, 0, sent, 0), null);
        activity.onNotificationHandled(activity.context, notification);
    }
}
