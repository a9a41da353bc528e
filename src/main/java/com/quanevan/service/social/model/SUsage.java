/*
 * Plain data holder for one usage entry: per-activity durations and counts, plus the book, lesson
 * and content they belong to.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.model.eContentType;

public class SUsage {

    public String date;

    public int listenDur;

    public int agcNum;

    public int recordDur;

    public int readDur;

    public int agcDur;

    public int dubbingDur;

    public int examDur;

    public long bookId;

    public String bookTitle;

    public String contentId;

    public long lessonId;

    public String lessonTitle;

    public int videoDur;//纯视频时长

    public eContentType contentType;

    public int examinationPaperDur;//试卷专用时长

    public int wordBookDur;//词表专用时长

    /**
     * Has no counterpart among the three practice counters below.
     */
    public int wordPracticeDur;

    public int wordPracticeNum;//！单词练习次数

    public int wordPracticeWords;//！练习单词数

    public int wordPracticeQuestionNum;//！答题数
}
