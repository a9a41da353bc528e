package audio;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide watchers of short audio players: whoever else plays sound (the audio service, the
 * lesson player) registers here to hear when some player starts, reports an event or fails,
 * and so can pause itself. Players' callbacks pass themselves as the source.
 */
public final class AudioPlayerCallbacks {

    public interface Watcher {
        default void onStart(Object source) {
        }

        default void onEvent(Object source, PlayerEvent event) {
        }

        default void onError(Object source, int code, int info) {
        }
    }

    private static final CopyOnWriteArrayList<Watcher> watchers = new CopyOnWriteArrayList<>();

    private AudioPlayerCallbacks() {
    }

    public static void addWatcher(Watcher watcher) {
        if (watcher != null && !watchers.contains(watcher)) {
            watchers.add(watcher);
        }
    }

    public static void removeWatcher(Watcher watcher) {
        watchers.remove(watcher);
    }

    public static void notifyStart(Object source) {
        for (Watcher w : watchers) {
            w.onStart(source);
        }
    }

    public static void notifyEvent(Object source, PlayerEvent event) {
        for (Watcher w : watchers) {
            w.onEvent(source, event);
        }
    }

    public static void notifyError(Object source, int code, int info) {
        for (Watcher w : watchers) {
            w.onError(source, code, info);
        }
    }
}
