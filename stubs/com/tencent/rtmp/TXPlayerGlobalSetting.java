// Addition beside the served LiteAV SDK 9.1, which lacks this newer class: the players' global cache settings
// (folder and size). The served 9.1 players take their cache settings per player (TXVodPlayConfig), not from here.
package com.tencent.rtmp;

public final class TXPlayerGlobalSetting {
    private static volatile String cacheFolderPath;
    private static volatile int maxCacheSize;

    private TXPlayerGlobalSetting() {
    }

    public static void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public static void setMaxCacheSize(int sizeMB) {
        maxCacheSize = sizeMB;
    }
}
