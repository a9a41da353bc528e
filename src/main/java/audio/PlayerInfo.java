package audio;

/** Where a player stands: position and length in milliseconds, and the source it plays. */
public class PlayerInfo {
    public final String source;
    public final int position;
    public final int duration;

    public PlayerInfo(String source, int position, int duration) {
        this.source = source;
        this.position = position;
        this.duration = duration;
    }
}
