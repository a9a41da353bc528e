package wc;

import android.os.Handler;
import android.os.Looper;

/**
 * Ticks on the main thread while playback runs, so a screen can follow the play position.
 */
public class PlaybackTimer {
    private static final long TICK_MS = 100;

    public interface TickListener {
        void onTick();

        void onStop();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TickListener listener;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (listener != null) {
                listener.onTick();
            }
            if (running) {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        handler.postDelayed(tick, TICK_MS);
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(tick);
        if (listener != null) {
            listener.onStop();
        }
    }

    public void postDelayed(Runnable runnable, long delayMs) {
        handler.postDelayed(runnable, delayMs);
    }
}
