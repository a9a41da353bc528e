// Stand-in for RAFT's download-service interface, which the host hands in to do the SDKs' downloads.
package com.tencent.raft.standard.net;

public interface IRDownload {
    /** Starts downloading url into savePath under the given key; reports through the listener. */
    void startDownload(String key, String url, String savePath, DownloadListener listener);

    /** Stops the download started under key; true when one was running. */
    boolean cancelDownload(String key);

    interface DownloadListener {
        void onProgress(long current, long total);

        void onSuccess(String savePath);

        void onFail(int errorCode, String message);
    }
}
