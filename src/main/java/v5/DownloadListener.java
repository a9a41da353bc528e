package v5;

/**
 * Hears the end of a share's download: whether it loaded, and the id of the share.
 */
public interface DownloadListener {
    void onFinished(boolean success, String shareId);
}
