package com.litesuits.android.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for litesuits' SimpleTask (com.litesuits.android.async.SimpleTask): execute() runs
 * doInBackground on a background thread (one task after another, in the order they were
 * executed), then hands its result to onPostExecute on the main thread.
 */
public abstract class SimpleTask<T> {

    private static final ExecutorService background = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "SimpleTask");
            thread.setDaemon(true);
            return thread;
        }
    });

    protected abstract T doInBackground();

    protected void onPostExecute(T result) {
    }

    public void execute() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        background.execute(new Runnable() {
            @Override
            public void run() {
                final T result = doInBackground();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
    }
}
