/*
 * Bundles the arguments for recording a word practice session: the lessons and words used, how
 * many words, the duration, and whether a picture and its URL go along. The six-argument
 * constructor is the only constructor, so every field is set at creation, and the setters can
 * change them later.
 */
package com.quanevan.service.media.model;

import java.util.List;

public class ChineseWordUsageRecordArgu {

    /**
     * hasPicture and pictureUrl are separate fields, and nothing here ties them together, so a
     * caller must keep the URL consistent with the flag.
     */
    private boolean hasPicture;

    public String getDuration() {
        return duration;
    }

    public List<Integer> getLessonId() {
        return lessonId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int getWordCount() {
        return wordCount;
    }

    public List<Integer> getWordId() {
        return wordId;
    }

    public boolean isHasPicture() {
        return hasPicture;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHasPicture(boolean hasPicture) {
        this.hasPicture = hasPicture;
    }

    public void setLessonId(List<Integer> lessonId) {
        this.lessonId = lessonId;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public void setWordId(List<Integer> wordId) {
        this.wordId = wordId;
    }

    private String duration;
    private List<Integer> lessonId;
    private String pictureUrl;
    /**
     * Stored apart from wordId and not derived from that list's size, so the two can disagree.
     */
    private int wordCount;

    private List<Integer> wordId;

    /**
     * Stores both lists by reference, so later changes to the caller's lists show through the
     * getters.
     */
    public ChineseWordUsageRecordArgu(List<Integer> lessonId, List<Integer> wordId, int wordCount,
                                      String duration, boolean hasPicture, String pictureUrl) {
        this.lessonId = lessonId;
        this.wordId = wordId;
        this.wordCount = wordCount;
        this.duration = duration;
        this.hasPicture = hasPicture;
        this.pictureUrl = pictureUrl;
    }
}
