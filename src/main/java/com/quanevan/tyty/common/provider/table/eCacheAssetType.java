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
    productionShow
}
