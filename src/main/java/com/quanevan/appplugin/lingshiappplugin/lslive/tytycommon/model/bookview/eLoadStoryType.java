/*
 * Tells which recordings exist: none, lesson only, or story.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview;

public enum eLoadStoryType {
    noRecord, // 没有录音和故事
    lessonRecord, // 有课文录音，没有故事
    storyRecord// 有故事，也有故事录音
}
