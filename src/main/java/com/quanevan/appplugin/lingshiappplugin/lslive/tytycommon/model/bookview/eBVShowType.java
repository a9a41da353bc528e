package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview;

/**
 * Which mode the book view shows: playback, recording, practice or testing.
 */
public enum eBVShowType {
    Play, // 播放
    Record, // 录制
    Listen, // 试听
    Exam, // 评测
    VideoDubbing,// 配音
    Practise,// 练习
    ExaminationPaper// 测验卷
}
