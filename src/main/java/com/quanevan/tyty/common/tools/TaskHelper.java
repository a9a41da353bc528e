package com.quanevan.tyty.common.tools;

/**
 * The app's background task runner, started once the home is up. Stand-in: nothing in the tree
 * tells which tasks it runs, so it keeps only whether it was started.
 */
public class TaskHelper {
    private static final TaskHelper instance = new TaskHelper();
    private boolean started;

    public static TaskHelper getInstance() {
        return instance;
    }

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
