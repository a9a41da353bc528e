/*
 * One saved dictation entry: dates, duration, word count and picture details as strings or flags,
 * plus lists of lesson names, lesson ids and word ids. Numbers and dates stay strings, so any
 * sorting or arithmetic on them needs parsing first.
 */
package com.quanevan.service.media.model;

import java.util.List;

public class DictationRecord {

    /**
     * A String here, while ChineseWordUsageRecordArgu sends the count as an int.
     */
    private String wordCount;
    private String modifyDate;
    private boolean hasPicture;
    private String duration;
    private String pictureUrl;
    private String createDate;
    private String id;
    /**
     * A deleted flag kept on the record itself. Nothing in this class filters deleted entries out.
     */
    private boolean deleted;
    private String dictationDate;
    /**
     * lessonNames and lessonIds are separate lists. This class does not check that they match in
     * length or line up by index.
     */
    private List<String> lessonNames;
    private List<String> lessonIds;
    /**
     * Ids are strings here, though ChineseWordUsageRecordArgu sends them as Integer lists.
     */
    private List<String> wordIds;

    public String getCreateDate() {
        return createDate;
    }

    public String getDictationDate() {
        return dictationDate;
    }

    public String getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public List<String> getLessonIds() {
        return lessonIds;
    }

    public List<String> getLessonNames() {
        return lessonNames;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getWordCount() {
        return wordCount;
    }

    public List<String> getWordIds() {
        return wordIds;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isHasPicture() {
        return hasPicture;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDictationDate(String dictationDate) {
        this.dictationDate = dictationDate;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHasPicture(boolean hasPicture) {
        this.hasPicture = hasPicture;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLessonIds(List<String> lessonIds) {
        this.lessonIds = lessonIds;
    }

    public void setLessonNames(List<String> lessonNames) {
        this.lessonNames = lessonNames;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setWordCount(String wordCount) {
        this.wordCount = wordCount;
    }

    public void setWordIds(List<String> wordIds) {
        this.wordIds = wordIds;
    }
}
