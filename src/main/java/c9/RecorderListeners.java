package c9;

/**
 * Listeners of a per-sentence recorder.
 */
public final class RecorderListeners {

    private RecorderListeners() {
    }

    /** Told when the recorder moves on to another sentence index. */
    public interface ItemListener {
        void onIndexChanged(int newIndex);
    }
}
