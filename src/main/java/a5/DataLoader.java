package a5;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import upload.FinishCallback;

/**
 * Waits for several pieces of work at once. Each task callback handed out reports once whether
 * its work succeeded; when every one has reported, the finish listener is told once, with success
 * only if all of them succeeded. A listener set when nothing is pending is told at once. Clearing
 * forgets the tasks handed out so far; their later reports no longer count.
 */
public class DataLoader {
    private static final String TAG = "DataLoader";

    private final String key;
    private final List<Task> tasks = new ArrayList<>();
    private FinishCallback listener;

    private final class Task implements FinishCallback {
        final String tag;
        boolean finished;
        boolean success;

        Task(String tag) {
            this.tag = tag;
        }

        @Override
        public void onFinish(boolean ok) {
            synchronized (tasks) {
                if (!tasks.contains(this)) {
                    return;
                }
                finished = true;
                success = ok;
            }
            Log.d(TAG, key + ": " + tag + " finished, " + ok);
            checkAllFinished();
        }
    }

    public DataLoader(String key) {
        this.key = key == null ? "NK" : key;
    }

    private void checkAllFinished() {
        boolean success = true;
        FinishCallback target;
        synchronized (tasks) {
            for (Task task : tasks) {
                if (!task.finished) {
                    return;
                }
                success &= task.success;
            }
            target = listener;
            listener = null;
        }
        if (target != null) {
            target.onFinish(success);
        }
    }

    // ---- tasks ----

    /**
     * A new task to wait for, named for the log.
     */
    public FinishCallback addTask(String tag) {
        Task task = new Task(tag);
        synchronized (tasks) {
            tasks.add(task);
        }
        return task;
    }

    /**
     * Forgets every task handed out so far.
     */
    public void clear() {
        synchronized (tasks) {
            tasks.clear();
        }
    }

    // ---- the finish listener ----

    /**
     * Told once when every task has reported; at once if none is pending.
     */
    public void onAllFinished(FinishCallback callback) {
        synchronized (tasks) {
            listener = callback;
        }
        if (callback != null) {
            checkAllFinished();
        }
    }

}
