/*
 * Argument holder that describes one timeline entry: the lesson and book it refers to, its content
 * type, and its video, background-audio and dubbing media identifiers and URLs.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.model.eContentType;

public class STimelineArgu {

    public String id;

    public String title;

    public String description;

    public int lessonId;

    public String lessonCode;

    public int bookId;

    public String bookCode;

    public eContentType contentType;

    public String snapshotUrl;

    /**
     * Marked deprecated. videoUrl sits alongside it.
     */
    @Deprecated
    public String videoId;

    public String taskId;

    public String videoUrl;

    public String backgroundAudioId;

    public String backgroundAudioUrl;

    public String dubbingVideoId;

    public String dubbingVideoUrl;

}
