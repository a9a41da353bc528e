package com.quanevan.tyty.common.model.bookview;

public enum eLoadStoryType {
    noRecord, // 没有录音和故事
    lessonRecord, // 有课文录音，没有故事
    storyRecord// 有故事，也有故事录音
}
