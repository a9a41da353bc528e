package u7;

/**
 * Told about the play position while a video plays, both values in seconds.
 */
public interface PositionListener {
    void onPositionChanged(float duration, float position);
}
