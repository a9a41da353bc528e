/*
 * Collects the details of one lesson problem for logging. Each setter stores a localized message
 * from the string resources plus the values for its own kind of problem, then calls setShouldLog
 * from the base class. The constructor sets only the media and lesson ids, so fields a setter does
 * not touch stay null.
 */
package com.quanevan.tyty.common.model.log;

import com.quanevan.common.log.alilog.LogItemBase;
import com.quanevan.tyty.common.R;

import resources.ResourceUtils2;

public class LessonLogItem extends LogItemBase {
    /**
     * The counts are stored as strings through String.valueOf, so a count of 3 becomes "3".
     */
    public String timesCount;
    public String pictureCount;
    public String times;
    public String message;
    public String audio;
    public String mediaId;
    public String lessonId;

    public LessonLogItem(String mediaId, String lessonId) {
        this.mediaId = mediaId;
        this.lessonId = lessonId;
    }

    /**
     * Records the times value together with two counts that differ from each other.
     */
    public void setDiffAudioAndPictureCount(String times, int timesCount, int pictureCount) {
        this.message = ResourceUtils2.getString(R.string.message_tst_image_audio_not_match);
        this.times = times;
        this.timesCount = String.valueOf(timesCount);
        this.pictureCount = String.valueOf(pictureCount);
        setShouldLog();
    }

    public void setLastAudioTooShort(String times, int timesCount) {
        this.message = ResourceUtils2.getString(R.string.message_tst_last_page_too_short);
        this.times = times;
        this.timesCount = String.valueOf(timesCount);
        setShouldLog();
    }

    /**
     * Unlike the other setters, this one calls setShouldLog before it sets the message, and it
     * leaves times, counts and audio unchanged.
     */
    public void setEmpytLesson() {
        setShouldLog();

        this.message = ResourceUtils2.getString(R.string.message_tst_has_no_image_audio);
    }

    public void setInvalidAudio(String audio) {
        this.message = ResourceUtils2.getString(R.string.message_tst_invalid_audio_file_download_fail);
        this.audio = audio;
        setShouldLog();
    }
}
