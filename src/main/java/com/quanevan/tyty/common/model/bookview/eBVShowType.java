package com.quanevan.tyty.common.model.bookview;

public enum eBVShowType {
    Play, // 播放
    Record, // 录制
    Listen, // 试听
    Exam, // 评测
    VideoDubbing,// 配音
    Practise,// 练习
    ExaminationPaper// 测验卷
}
