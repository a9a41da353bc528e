package report;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

/**
 * The classroom's timer: reports how long the class has run since the reporter was made, in a
 * dialog that counts on each second while it shows.
 */
public class ProgressReporter {
    private final ReporterContext context;
    private final long startedAt = SystemClock.elapsedRealtime();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AlertDialog dialog;
    private TextView timeText;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (dialog != null && dialog.isShowing()) {
                timeText.setText(formatElapsed(SystemClock.elapsedRealtime() - startedAt));
                handler.postDelayed(this, 1000);
            }
        }
    };

    public ProgressReporter(ReporterContext context) {
        this.context = context;
    }

    public void show() {
        if (dialog == null) {
            timeText = new TextView(context.getActivity());
            timeText.setGravity(Gravity.CENTER);
            timeText.setTextSize(32);
            dialog = new AlertDialog.Builder(context.getActivity())
                    .setView(timeText)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
            dialog.setOnDismissListener(d -> handler.removeCallbacks(tick));
        }
        timeText.setText(formatElapsed(SystemClock.elapsedRealtime() - startedAt));
        dialog.show();
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    /**
     * Elapsed milliseconds as "hh:mm:ss"; 3725000 gives "01:02:05".
     */
    static String formatElapsed(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
