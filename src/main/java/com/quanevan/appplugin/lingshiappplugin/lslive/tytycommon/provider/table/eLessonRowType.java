/*
 * Lesson row kinds, with valueOf(int) mapping stored integer codes back to constants; each code
 * from 0 to 25 equals the constant's position in declaration order.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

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
    /**
     * New constants belong at the end with a matching case in valueOf, since codes follow
     * declaration order and unmatched numbers fall back to Cover.
     */
    MusicScore;

    /**
     * Overloads the built-in valueOf(String) with an int version. Codes 0 to 25 map in declaration
     * order: for example, 11 gives videoId and 25 gives MusicScore. Any other number, including
     * negatives and anything from 26 up, returns Cover, so an unknown code cannot be told apart
     * from code 0.
     */
    public static eLessonRowType valueOf(int value) {

        switch (value) {
            case 0:
                return Cover;
            case 1:
                return Audio;
            case 2:
                return Times;
            case 3:
                return Picture;
            case 4:
                return PageInterval;
            case 5:
                return Video;
            case 6:
                return LessonVersion;
            case 7:
                return Title;
            case 8:
                return ShowId;
            case 9:
                return Text;
            case 10:
                return SupportEvaluate;
            case 11:
                return videoId;
            case 12:
                return PointReadState;
            case 13:
                return PagePointRead;
            case 14:
                return ExamUrl;
            case  15:
                return OfficeUrl;
            case 16:
                return eLessonRowType.UgcTimeline;
            case 17:
                return eLessonRowType.AgcAudio;
            case 18:
                return eLessonRowType.PageVideo;
            case 19:
                return eLessonRowType.LinkUrl;
            case 20:
                return eLessonRowType.LectureContent;
            case 21:
                return eLessonRowType.HasLecture;
            case 22:
                return eLessonRowType.TransTexts;
            case 23:
                return AudioSecond;
            case 24:
                return VideoSecond;
            case 25:
                return MusicScore;

            default:
                return Cover;
        }
    }
}
