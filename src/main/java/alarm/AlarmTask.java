package alarm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * What the alarm timer does on each tick: runs every registered observer. Observers are held
 * weakly, so a screen that goes away drops out by itself.
 */
public class AlarmTask implements Runnable {

    private final List<WeakReference<Runnable>> observers = new ArrayList<>();

    public synchronized void addObserver(Runnable observer) {
        observers.add(new WeakReference<>(observer));
    }

    public synchronized void removeObserver(Runnable observer) {
        for (int i = observers.size() - 1; i >= 0; i--) {
            Runnable r = observers.get(i).get();
            if (r == null || r == observer) observers.remove(i);
        }
    }

    @Override
    public void run() {
        // A copy, so an observer may add or remove observers while it runs.
        List<WeakReference<Runnable>> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (WeakReference<Runnable> ref : copy) {
            Runnable r = ref.get();
            if (r != null) r.run();
        }
    }
}
