package helper;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the global layout passes of activity root views on to the listeners registered here
 * (e.g. views that follow the keyboard's height).
 */
public class GlobalLayoutHelper {

    public interface OnLayoutListener {
        void onLayout(View rootView);
    }

    private static final GlobalLayoutHelper INSTANCE = new GlobalLayoutHelper();
    private final List<OnLayoutListener> listeners = new ArrayList<>();

    public static GlobalLayoutHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(OnLayoutListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public synchronized void removeListener(OnLayoutListener listener) {
        listeners.remove(listener);
    }

    public void onGlobalLayout(View rootView) {
        List<OnLayoutListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (OnLayoutListener l : copy) l.onLayout(rootView);
    }
}
