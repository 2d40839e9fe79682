/*
 * A thread that runs work() on itself and then posts finished() to the Handler it made when it was
 * constructed.
 */
package com.welveto.task;

import android.os.Handler;

/**
 * A thread that does its work in the background, then finishes on the thread that created it
 * (the UI thread).
 */
public abstract class WorkerThread extends Thread {
    /**
     * Created along with the object, so it binds to the Looper of the constructing thread. That
     * thread must have a Looper.
     */
    private final Handler handler = new Handler();

    @Override
    public final void run() {
        work();
        // finished() is posted only after work() returns; if work() throws, finished() is never
        // posted.
        handler.post(new Runnable() {
            @Override
            public void run() {
                finished();
            }
        });
    }

    /** Runs on this thread. */
    protected abstract void work();

    /** Runs on the creating thread once work() is done. */
    protected abstract void finished();
}
