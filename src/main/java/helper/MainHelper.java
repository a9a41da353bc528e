package helper;

import android.content.Context;

/**
 * The home screen's helper, created once per home and released with it. Stand-in: nothing in the
 * tree tells what work it does for the home, so it keeps only whether it is running.
 */
public class MainHelper {
    private final Context context;
    private boolean initialized;
    private boolean running;

    public MainHelper(Context context) {
        this.context = context;
    }

    public void init() {
        initialized = true;
    }

    public void start() {
        running = initialized;
    }

    public boolean isRunning() {
        return running;
    }

    public void release() {
        running = false;
        initialized = false;
    }
}
