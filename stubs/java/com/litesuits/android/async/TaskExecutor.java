package com.litesuits.android.async;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Stand-in for litesuits' TaskExecutor (com.litesuits.android.async.TaskExecutor), here only its
 * timer: startTimerTask runs the task on the timer's own thread, first after delay ms and then
 * every period ms, until the returned Timer is cancelled.
 */
public class TaskExecutor {

    public static Timer startTimerTask(final Runnable task, long delay, long period) {
        Timer timer = new Timer(true);
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        }, delay, period);
        return timer;
    }
}
