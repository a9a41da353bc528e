package page;

import lesson.ContentItem;

/**
 * What a classroom subview reports of its pages: the page shown and the page number, the
 * whiteboard's page, and a player's progress.
 */
public interface PageListener {
    /**
     * The page (from 1) of pageCount now in front.
     */
    void onPageChanged(int currentPage, int pageCount);

    void onPageShown(ContentItem item, PageView view);

    /**
     * The whiteboard moved to page (from 0) of the file at url.
     */
    void onBoardPageChanged(int page, String url);

    void onProgress(int playerId, int duration);
}
