package report;

import android.app.Activity;

/**
 * Where a classroom reporter shows: the screen it belongs to.
 */
public class ReporterContext {
    private final Activity activity;

    public ReporterContext(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
