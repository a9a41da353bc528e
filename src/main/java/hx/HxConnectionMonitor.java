package hx;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.List;

import upload.FinishCallback;

/**
 * Watches the chat (Hyphenate) connection the real dialogue talks over. checkOnline hands on at
 * once whether the chat is connected, or, while it is not, waits for the connection to come back
 * (a disconnect in between hands on false).
 */
public class HxConnectionMonitor implements EMConnectionListener {
    private static HxConnectionMonitor instance;
    private final List<FinishCallback> waiting = new ArrayList<>();

    public static synchronized HxConnectionMonitor getInstance() {
        if (instance == null) {
            instance = new HxConnectionMonitor();
        }
        return instance;
    }

    public void checkOnline(FinishCallback callback) {
        synchronized (waiting) {
            if (!EMClient.getInstance().isConnected()) {
                waiting.add(callback);
                return;
            }
        }
        callback.onFinish(true);
    }

    /** Forgets the checks still waiting. */
    public void release() {
        synchronized (waiting) {
            waiting.clear();
        }
    }

    private void finishWaiting(boolean online) {
        List<FinishCallback> callbacks;
        synchronized (waiting) {
            callbacks = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (FinishCallback callback : callbacks) {
            callback.onFinish(online);
        }
    }

    @Override
    public void onConnected() {
        finishWaiting(true);
    }

    @Override
    public void onDisconnected(int errorCode) {
        finishWaiting(false);
    }
}
