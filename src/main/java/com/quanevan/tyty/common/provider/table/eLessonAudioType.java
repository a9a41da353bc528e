package com.quanevan.tyty.common.provider.table;

public enum eLessonAudioType {
    EduShow,
    EduStory
}
