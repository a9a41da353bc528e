/*
 * Two lesson audio kinds with no fields or methods of their own.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

public enum eLessonAudioType {
    EduShow,
    EduStory;
}
