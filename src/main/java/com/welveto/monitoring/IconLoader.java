/*
 * Binds app icons to list rows, loading uncached ones one at a time on a single worker thread and
 * posting each result back to the main thread. The view's tag records which package the row now
 * shows, and the item's icon field caches a loaded icon for later binds.
 */
package com.welveto.monitoring;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.welveto.DrawableIds;
import com.welveto.model.MonitoredApp;
import com.welveto.util.Settings2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the list's app icons on a background thread and sets each on its row, unless the row
 * was reused for another app meanwhile.
 */
public final class IconLoader {
    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    IconLoader(Context context) {
        this.context = context;
    }

    void load(final MonitoredApp item, final ImageView view) {
        // Set before anything else, so a pending load for the row's earlier app sees a different
        // tag and skips it.
        view.setTag(item.getPackageName());
        if (item.icon != null) {
            view.setImageDrawable(item.icon);
            return;
        }
        // Clears the recycled row's old picture while the new one loads.
        view.setImageDrawable(null);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Drawable icon = Settings2.getAppIcon(context, item.getPackageName());
                // Falls back to the default icon when Settings2 finds none, so icon is never left
                // null after a load.
                item.icon = icon != null ? icon : context.getResources().getDrawable(DrawableIds.monitoring_default_icon);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (item.getPackageName().equals(view.getTag())) {
                            view.setImageDrawable(item.icon);
                        }
                    }
                });
            }
        });
    }

    public void stop() {
        // Interrupts the running load and drops queued ones; the executor then rejects further
        // tasks, so load must not be called after this.
        executor.shutdownNow();
    }
}
