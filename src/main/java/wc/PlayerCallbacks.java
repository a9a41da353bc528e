package wc;

/**
 * Told what a video player does: item and position changes, progress, ready and completion.
 */
public interface PlayerCallbacks {

    void onItemChanged(int index);

    void onProgressChanged(int progress);

    void onPositionChanged(int position);

    void onPlayerReady();

    void onCompletion();
}
