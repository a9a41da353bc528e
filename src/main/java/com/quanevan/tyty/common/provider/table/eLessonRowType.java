package com.quanevan.tyty.common.provider.table;

public enum eLessonRowType {
    Cover,
    Audio,
    Times,
    Picture,
    PageInterval,
    Video,
    LessonVersion,
    Title,
    ShowId,
    Text,
    SupportEvaluate,
    videoId,
    PointReadState,
    PagePointRead,
    ExamUrl,
    OfficeUrl,
    UgcTimeline,
    AgcAudio,
    PageVideo,
    LinkUrl,
    LectureContent,
    HasLecture,
    TransTexts,
    AudioSecond,
    VideoSecond,
    MusicScore;

    /** The type at this position in the order above; any other number gives Cover. */
    public static eLessonRowType valueOf(int value) {
        return value >= 0 && value < values().length ? values()[value] : Cover;
    }
}
