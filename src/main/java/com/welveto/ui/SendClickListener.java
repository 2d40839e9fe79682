/*
 * Click listener that sends the typed reply through the reminder's reply action, then hides the
 * reply field and removes the item from the popup.
 */
package com.welveto.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.welveto.service.PopupItem;

/**
 * The reply button: hands the text to the app's reply action (its remote input), and the page
 * leaves the popup.
 */
final class SendClickListener implements View.OnClickListener {
    private final PopupActivity activity;
    private final EditText replyText;
    private final PopupItem item;
    private final FrameLayout replyLayout;

    SendClickListener(PopupActivity activity, EditText replyText, PopupItem item, FrameLayout replyLayout) {
        this.activity = activity;
        this.replyText = replyText;
        this.item = item;
        this.replyLayout = replyLayout;
    }

    @Override
    public void onClick(View view) {
        Notification.Action reply = item.getReminder().getReplyAction();
        Bundle results = new Bundle();
        // Every remote input gets the same text, each under its own result key.
        for (RemoteInput input : reply.getRemoteInputs()) {
            results.putCharSequence(input.getResultKey(), replyText.getText().toString());
        }
        Intent answer = new Intent();
        // The results are attached through RemoteInput rather than as plain extras, which is the
        // form the receiving app reads them in.
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), answer, results);
        try {
            reply.actionIntent.send(activity.context, 0, answer);
        } catch (PendingIntent.CanceledException e) {
            android.util.Log.d("Welveto", "[SendClickListener] The app cancelled its reply action");
        }
        replyLayout.setVisibility(View.GONE);
        activity.dismissNotification(activity.context, item);
    }
}
