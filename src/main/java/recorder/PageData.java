package recorder;

import pageaudio.PageSource;

/**
 * What a page recorder gives back: the recording page by page (each page's file and its
 * segments), the end offset of every page and the length of the whole recording.
 */
public interface PageData {

    /** Recording moves on to this page; earlier pages are closed. */
    void advanceTo(int pageIndex);

    String getPagePath(int pageIndex);

    String getSegmentPath(int pageIndex, int offset);

    /** A recording is open and not yet finished. */
    boolean isReady();

    PageSource getPageSource();

    int getTotalDuration();
}
