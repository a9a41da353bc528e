package events;

/**
 * What a comment item's audio player reports: the page, playing or not, the position and the
 * length in milliseconds, the end, a subtitle line and a reset.
 */
public interface PlayerEventListener {

    void onPageIndex(int index);

    void onPlayingChanged(boolean playing);

    void onPosition(int position);

    void onDuration(int duration);

    void onFinished();

    void onSubtitle(String text, int index);

    void onReset();
}
