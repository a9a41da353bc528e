package campus;

import android.os.Handler;
import android.os.Looper;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.InstCreateState;

/**
 * Checks whether a campus being created is ready: asks the center for the campus's creation
 * state (CenterService.getInstCreateState) every two seconds until the state names the campus's
 * server (the campus can be entered), at most 30 times; then reports once, with the last state.
 * A failed request reports failure at once. execute() arms the check, run() sends its first
 * request, cancel() stops it; a cancelled check reports nothing.
 */
public class TranscodedDocument implements Runnable {
    public interface Callback {
        void onResult(boolean success, InstCreateState state);
    }

    private static final long INTERVAL_MILLIS = 2000;
    private static final int MAX_CHECKS = 30;

    private final String code;
    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled = true;
    private int checks;

    public TranscodedDocument(String code, Callback callback) {
        this.code = code;
        this.callback = callback;
    }

    public void execute() {
        cancelled = false;
        checks = 0;
    }

    public void cancel() {
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        checks++;
        ServiceApi.centerService.getInstCreateState(code, (response, e) -> {
            if (cancelled) {
                return;
            }
            if (e != null || response == null || !response.isSucess()) {
                cancelled = true;
                callback.onResult(false, response == null ? null : response.data);
            } else if (response.data != null && response.data.serverDomain != null && !response.data.serverDomain.isEmpty()) {
                cancelled = true;
                callback.onResult(true, response.data);
            } else if (checks >= MAX_CHECKS) {
                cancelled = true;
                callback.onResult(false, response.data);
            } else {
                handler.postDelayed(this, INTERVAL_MILLIS);
            }
        });
    }
}
