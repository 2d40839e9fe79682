/*
 * Writes SMS rows through the content resolver: it inserts outgoing messages into the outbox and
 * moves stored messages between folders by changing their type.
 */
package com.welveto.sms;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.Telephony.Sms;
import android.util.Log;

/**
 * The device's messages store, for the messages a quick reply sends.
 */
public final class SmsStore {
    /**
     * Only static methods, so the class is never instantiated.
     */
    private SmsStore() {
    }

    /** Files the stored message under the given folder (Sms.MESSAGE_TYPE_SENT, _QUEUED, _FAILED …). */
    public static boolean moveToFolder(Context context, Uri uri, int folder) {
        // A null uri, as addToOutbox returns on failure, gives false, so the two calls can be
        // chained.
        if (uri == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(Sms.TYPE, folder);
        int rows = context.getContentResolver().update(uri, values, null, null);
        Log.d("Welveto", "[SmsStore] Moved " + uri + " to folder " + folder + ": " + rows);
        // Success means exactly one row was changed.
        return rows == 1;
    }

    /** Stores an outgoing message in the outbox and gives its address in the store. */
    public static Uri addToOutbox(Context context, String address, String body) {
        ContentValues values = new ContentValues();
        values.put(Sms.ADDRESS, address);
        values.put(Sms.BODY, body);
        values.put(Sms.DATE, System.currentTimeMillis());
        // Marked as read so that the message does not count as unread.
        values.put(Sms.READ, 1);
        values.put(Sms.TYPE, Sms.MESSAGE_TYPE_OUTBOX);
        try {
            // Returns the uri of the new row, or null when the insert fails.
            return context.getContentResolver().insert(Sms.CONTENT_URI, values);
        } catch (RuntimeException e) {
            // Only the default messaging app may write the store.
            Log.d("Welveto", "[SmsStore] Cannot store the message: " + e);
            return null;
        }
    }
}
