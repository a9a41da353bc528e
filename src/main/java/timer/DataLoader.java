package timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import java.util.Locale;

/**
 * A stopwatch shown in a text view: start, pause (the time so far is kept), start again to go
 * on, stop to reset. The format "ms" shows minutes and seconds (05:07), "hms" hours too
 * (01:05:07).
 */
public class DataLoader {

    private final TextView view;
    private final String format;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long elapsedBefore;
    private long startedAt;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            show();
            handler.postDelayed(this, 1000);
        }
    };

    public DataLoader(TextView view, String format) {
        this.view = view;
        this.format = format;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        startedAt = SystemClock.elapsedRealtime();
        handler.post(tick);
    }

    public void pause() {
        if (!running) {
            return;
        }
        elapsedBefore += SystemClock.elapsedRealtime() - startedAt;
        running = false;
        handler.removeCallbacks(tick);
        show();
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
        elapsedBefore = 0;
    }

    public long getElapsedMillis() {
        return elapsedBefore + (running ? SystemClock.elapsedRealtime() - startedAt : 0);
    }

    private void show() {
        view.setText(format(getElapsedMillis() / 1000, format));
    }

    static String format(long seconds, String format) {
        long h = seconds / 3600, m = (seconds % 3600) / 60, s = seconds % 60;
        if ("hms".equals(format)) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", h * 60 + m, s);
    }
}
