package com.quanevan.tyty.common.model.photoshow;

public enum ePhotoShowAudioType {
    original, // 原音
    record, // 录音
    courseware, // 课件音频
    pagerecord, // 整页录音
    followRead, // 跟读
    replay_original, // 回放原音
    replay_record, // 回放录音
    replay_courseware // 回放课件音频
}
