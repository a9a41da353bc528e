package schedule;

import android.os.Handler;
import android.os.Looper;

/**
 * A task run on the main thread after a delay, once or again after each delay, until cancelled.
 */
public class ScheduledTask {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable task;
    private final long delayMillis;
    private final boolean repeat;
    private boolean cancelled;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            task.run();
            if (repeat && !cancelled) {
                handler.postDelayed(this, delayMillis);
            }
        }
    };

    ScheduledTask(Runnable task, long delayMillis, boolean repeat) {
        this.task = task;
        this.delayMillis = delayMillis;
        this.repeat = repeat;
        handler.postDelayed(step, delayMillis);
    }

    public void cancel() {
        cancelled = true;
        handler.removeCallbacks(step);
    }
}
