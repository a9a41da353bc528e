package download;

/**
 * The outcome of one file download: the remote address and, when the file arrived, its local
 * path (null on failure).
 */
public class DownloadResult {
    public final String url;
    public final String path;

    public DownloadResult(String url, String path) {
        this.url = url;
        this.path = path;
    }
}
