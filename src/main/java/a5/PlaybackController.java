package a5;

import android.os.Handler;
import android.os.Looper;

/**
 * A timer on the main thread: runs a task once after a delay, or again and again at a fixed
 * period, until it is cancelled. Scheduling a new task drops the one pending.
 */
public class PlaybackController {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;
    private boolean released;

    /** Runs task once, delayMs from now. */
    public void schedule(Runnable task, long delayMs) {
        cancel();
        if (released) {
            return;
        }
        pending = task;
        handler.postDelayed(task, delayMs);
    }

    /** The same as schedule. */
    public void postDelayed(Runnable task, long delayMs) {
        schedule(task, delayMs);
    }

    /** Runs task every periodMs, the first time periodMs from now. */
    public void scheduleRepeating(Runnable task, long periodMs) {
        cancel();
        if (released) {
            return;
        }
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                // Scheduled again first, so a task that cancels the timer stops the next run.
                handler.postDelayed(this, periodMs);
                task.run();
            }
        };
        pending = tick;
        handler.postDelayed(tick, periodMs);
    }

    /** Drops the pending run; the timer can be scheduled again. */
    public void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    public void stop() {
        cancel();
    }

    /** Cancels and refuses any later schedule. */
    public void release() {
        cancel();
        released = true;
    }
}
