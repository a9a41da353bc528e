package z8;

/**
 * Follows a paged audio player: which page is sounding, when a page ends, pauses and the end of
 * the whole track. Page numbers are the player's page numbers.
 */
public interface PageController {

    void onPageActive(int page);

    void onPageChanged(int page);

    void onPageFinished(int page);

    void onPagePaused(int page);

    void onStopped();

    void onPlaybackFinished();
}
