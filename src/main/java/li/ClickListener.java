package li;

import android.view.View;
import android.view.ViewConfiguration;

/**
 * Tells a single tap from a double tap on a view: a second click within the double-tap timeout
 * is a double tap; a click with no second one within it is a single tap.
 */
public abstract class ClickListener implements View.OnClickListener {
    private long lastClick;
    private Runnable pendingSingle;

    public abstract void onSingleTap(View v);

    public abstract void onDoubleTap(View v);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        int timeout = ViewConfiguration.getDoubleTapTimeout();
        if (pendingSingle != null && now - lastClick <= timeout) {
            v.removeCallbacks(pendingSingle);
            pendingSingle = null;
            lastClick = 0;
            onDoubleTap(v);
            return;
        }
        lastClick = now;
        pendingSingle = () -> {
            pendingSingle = null;
            onSingleTap(v);
        };
        v.postDelayed(pendingSingle, timeout);
    }
}
