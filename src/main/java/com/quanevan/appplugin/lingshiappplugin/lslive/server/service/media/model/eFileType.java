package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

/**
 * 文件类型.
 */
public enum eFileType {
    /**
     * H264 and H265 are both on-demand video. Gif, Auto and other carry no note.
     */
    H264,//视频 用于点播
    H265,//视频 用于点播
    Gif,
    Auto,
    //通用
    EduBook,
    //课程,英语课程
    EduStoryAudio, //课程音频
    EduStoryZip,   //课程图片

    //多课
    EduStoryConfig, //课程配置文件
    EduLessonAudio,
    EduLessonVideo,
    EduLessonPhoto,
    EduLessonConfig,

    other,
    EduText,  //课文
    MdseCover,  //商品封面图（兼容商品用）

    //作业任务文件
    PagePhoto,
    PageText,
    PageAudio,
    PageVideo,
    PagePhotoMix,
    PagePhotoDraw,
    ReviewAudio,
    WritingText, //写回答案
    PagePhotoRenderings,
}
