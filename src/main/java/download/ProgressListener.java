package download;

/**
 * Told how far the transfer of one file (named by its path) has come: complete of target.
 */
public interface ProgressListener {
    void onProgress(String path, long complete, long target);
}
