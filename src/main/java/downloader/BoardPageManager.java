package downloader;

/**
 * Told how a download went: after a failure it may start it again; after a success its retry
 * count starts over.
 */
public interface BoardPageManager {

    void resumeDownload();

    void resetRetryCount();
}
