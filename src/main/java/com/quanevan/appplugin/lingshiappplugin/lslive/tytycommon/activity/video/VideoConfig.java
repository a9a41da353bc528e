/*
 * Holds the string keys and integer result codes that the video screens use to pass playback
 * options and outcomes, such as the lesson, usage, replay limits, whether seeking is forbidden and
 * whether to show a score. Keys and codes are shared by value, so the text of each string must
 * stay exactly as written for senders and readers to match.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.video;

public class VideoConfig {

    public static final String URL = "url";
    public static final String VID = "vid";

    public static final String TITLE = "title";
    /**
     * Unlike most keys here, kSetUsage and kLessonId start with a dot; that dot is part of the key
     * text any reader must use.
     */
    public static final String kSetUsage = ".kSetUsage";

    public static final String kLessonId = ".kLessonId";
    public static final String PLAY_TIEMS = "playTimes";
    public static final String PLAY_DURATION = "playDuration";
    public static final String kIsOutTimeReview = "kIsOutTimeReview";
    public static final String kIsFromCreation = "kIsFromCreation";

    public static final String kUnDoneCycleTimes = "kUnDoneCycleTimes";
    public static final String kRegComplete = "kRegComplete";
    /**
     * 取消操作
     */
    public static final int USER_CANCEL_ACTION = 0;

    /**
     * 播放出现异常
     */
    public static final int PLAY_FAILED_CODE = 177;

    /**
     * Success and failure codes, USER_CANCEL_ACTION (0) and COMPLETION_NORMAL_CODE (-1) are four
     * distinct ints, so a single result value can tell them apart.
     */
    public static final int PLAY_SUCCESS_CODE = 178;

    /**
     * 视频 正常播放完毕
     */
    public static final int COMPLETION_NORMAL_CODE = -1;

    /**
     * 禁止快进或拖动
     */
    public static final String kForbidSpeedOrDrag = "forbidSpeedOrDrag";

    public static final String kAcitionType = "actiontype";
    public static final String kDrag = "drag";

    public static final String kIsShowScore = "kIsShowScore";

    public static final String kContentType = "kContentType";
}
