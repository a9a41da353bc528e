/*
 * Plain record of one dubbing video: ids linking it to a lesson, task and book, playback URLs,
 * background audio and review ids.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.model.eContentType;

public class SDubbingVideo {
    public String id;
    public String userId;
    public eContentType contentType;
    public String lessonId;
    public String videoId;
    public String taskId;
    public String title;
    public String bookId;
    public String snapshotUrl;
    public String date;
    public eChannel channel;
    public eRedoStatus status;
    public String videoUrl;

    //配音视频相关的字段
    public String dubbingVidoeUrl;
    public String backgroundAudioId;
    public String backgroundAudioUrl;

    public String dubbingVideoId;
    public String audioReviewId;
    public String textReviewId;

    /**
     * Separate flags, one for each review kind; each is false until set.
     */
    public boolean audioRedDotShow;
    public boolean textRedDotShow;
}
