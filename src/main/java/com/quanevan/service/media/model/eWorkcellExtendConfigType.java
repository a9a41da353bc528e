package com.quanevan.service.media.model;

public enum eWorkcellExtendConfigType {
    studyCount,
    contentScore,
    bestScore,
    studyCompletedCount,
    answerCanUseImage,
    answerCanUseVideo,
    answerCanUseAudio,
    answerCanUseText,
    taskDescription
}
