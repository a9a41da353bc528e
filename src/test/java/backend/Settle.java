package backend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** Test-side wait on the backend stand-in. */
public final class Settle {

    private Settle() {
    }

    /**
     * Runs the main looper until the backend has had no new request for half a second, so that
     * late answers (of the screen under test, or of screens that earlier tests left open) land in
     * the test that caused them and not in the next one's start.
     */
    public static void untilQuiet(BackendServer backend) throws InterruptedException {
        int seen;
        do {
            seen = backend.getRequests().size();
            for (int i = 0; i < 10; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } while (seen != backend.getRequests().size());
    }
}
