/*
 * A PopupQueue whose pages are NotificationEntry objects, because the overridden newItem wraps
 * each reminder that way. It keeps the context so cancelAll can reach the dispatcher.
 */
package com.welveto;

import android.content.Context;

import com.welveto.model.Reminder;
import com.welveto.service.PopupItem;
import com.welveto.service.PopupQueue;

import java.util.List;

/** Version C's popup queue: version Q's {@link PopupQueue} of C's pages, under C's names. */
public class NotificationQueue extends PopupQueue {
    private final Context context;

    NotificationQueue(Context context) {
        super(context);
        this.context = context;
    }

    public List getEntries() {
        return getItems();
    }

    public int getCurrentPosition() {
        return getCurrentIndex();
    }

    /** Dismisses each queued notification in the status bar. */
    public void cancelAll() {
        // Entries stay in the queue: only their status-bar copies are cancelled, and items that
        // cannot be dismissed are skipped by the dispatcher.
        for (Object entry : getEntries()) {
            NotificationDispatcher.dismiss(context, ((NotificationEntry) entry).getItem());
        }
    }

    void add(NotificationItem item, boolean group) {
        super.add(item, group);
    }

    @Override
    protected PopupItem newItem(Reminder reminder) {
        // The cast assumes every reminder added here is a NotificationItem, as this class's add
        // takes.
        return new NotificationEntry((NotificationItem) reminder);
    }
}
