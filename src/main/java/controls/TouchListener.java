package controls;

/**
 * What the comment screen's bottom controls report of the page: controls hidden or shown, the
 * position and scrolling of the pages, a request to play, a lesson callback and a reset.
 */
public interface TouchListener {

    void onVisibilityChanged(boolean isGone);

    void onPositionChanged(int position);

    void onScrollStart(int currentPage);

    void onScrollEnd(int position);

    void onPlaybackRequest();

    void onLessonCallback(String request, int page);

    void onReset();
}
