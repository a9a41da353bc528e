package com.quanevan.tyty.common.provider.table;

public enum eCacheAssetType {
    nothing,
    Lesson,
    Book,
    Story,
    File,
    LessonVideo,
    LessonAudio,
    AgcContent,
    listenMusic,
    shortVideo,
    productionShow;

    /** The asset type as the cache table keeps it: its index. */
    public String getValueStr() {
        return String.valueOf(ordinal());
    }
}
