package audio;

/** Something a player reports besides status: it became ready, or it finished buffering. */
public class PlayerEvent {
    public static final int PREPARED = 1;
    public static final int COMPLETED = 2;

    public final int type;
    public final String source;

    public PlayerEvent(int type, String source) {
        this.type = type;
        this.source = source;
    }

    /** Told when a player reaches the end of its audio. */
    public interface OnCompletionListener {
        void onCompletion(PlayerEvent event);
    }
}
