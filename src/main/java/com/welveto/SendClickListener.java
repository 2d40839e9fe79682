/*
 * Sends the typed text to the notification's reply action and then dismisses the page. The same
 * text is put under each remote input's result key and attached to a fresh intent, which fills in
 * the action's PendingIntent.
 */
package com.welveto;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/** Send: hands the text to the app's reply action (its remote input), and the page leaves. */
final class SendClickListener implements View.OnClickListener {
    private final PopupActivity activity;
    private final EditText editView;
    private final NotificationEntry entry;

    SendClickListener(PopupActivity activity, EditText editView, NotificationEntry entry) {
        this.activity = activity;
        this.editView = editView;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        Notification.Action reply = entry.getItem().getReplyAction();
        Bundle results = new Bundle();
        // Every remote input gets the same full text. The text is not trimmed here, so leading or
        // trailing spaces are sent.
        for (RemoteInput input : reply.getRemoteInputs()) {
            results.putCharSequence(input.getResultKey(), editView.getText().toString());
        }
        Intent answer = new Intent();
        // RemoteInput.addResultsToIntent packs the bundle into the intent where the receiving app
        // reads it back.
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), answer, results);
        try {
            reply.actionIntent.send(activity.context, 0, answer);
        } catch (PendingIntent.CanceledException e) {
            // A cancelled action is only logged. The page is dismissed below even when the reply
            // was not delivered.
            android.util.Log.d("Welveto", "[SendClickListener] The app cancelled its reply action");
        }
        activity.dismissNotification(activity.context, entry);
    }
}
