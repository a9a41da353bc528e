package b5;

/**
 * A view or screen that shows whether a player is sounding; the player tells it each time it
 * starts or stops.
 */
public interface AudioTarget {

    void onPlayStateChanged(boolean isStart);
}
