package callback;

/**
 * What is known of a file at an address: its size in bytes, -1 when the server did not say.
 */
public class FileInfo {

    public String url;
    public long size = -1;

    public FileInfo(String url) {
        this.url = url;
    }
}
