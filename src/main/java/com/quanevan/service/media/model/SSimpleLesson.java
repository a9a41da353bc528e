/*
 * Serializable lesson summary that carries media flags and URLs, play state and source-content
 * links, and converts itself into the courseware and paper models. Its content type is private and
 * read through a getter that sends the whole lesson, serialized with Gson, to the log sender
 * whenever the type is still null. The two converters read the field directly, so they never
 * trigger that log. getID ties the lesson's identity to lessonId rather than mediaId.
 */
package com.quanevan.service.media.model;

import com.google.gson.Gson;
import com.quanevan.common.app.AppContext;
import com.quanevan.common.log.model.AliLogBase;
import com.quanevan.common.log.model.eLogTopic;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SCoursewares;
import com.quanevan.service.social.model.course.LectureLiveContent;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eOpenType;

import upload.Identifiable;

import java.io.Serializable;
import java.util.List;

public class SSimpleLesson implements Serializable, Identifiable {

    public String lastPlayDate;
    public String mediaId;
    public String lessonId;
    public String chapterId;
    public String title;
    public boolean hasOffice;
    public boolean hasDubbing;
    public boolean hasExam;
    public boolean hasVideo;
    public boolean hasAudio;
    public boolean hasPhoto;
    public boolean hasLink;
    public String linkUrl;
    public String bookTitle;
    public String audioUrl;
    public String audioSecond;
    public String videoUrl;
    public String videoSecond;
    public String plistUrl;
    public String officerUrl;
    public String examUrl;

    public String sourceContentId;
    public eContentType sourceContentType;

    public boolean isActive;
    public int number;
    public int progress;
    public String pointRead;
    public String srcCode;
    public String videoId;
    public String validDate;
    public String config;
    public boolean isLock;

    public String snapshotUrl;
    public int openWith;
    public eOpenType openType;
    public eBookType bookType;
    public int timeInterval;

    /**
     * Stays null until setContentType is called; while it is null, every getContentType call sends
     * another log entry.
     */
    private eContentType contentType = null;

    // Reports the lesson to the log service when the content type is missing
    public eContentType getContentType() {

        if (contentType == null) {
            // The whole object is serialized here, so the log entry holds every public field of
            // the lesson.
            AliLogBase logBase = new AliLogBase(eLogTopic.infoCollection, new Gson().toJson(this));
            AppContext.instance.logSender.send(logBase);
        }
        return contentType;
    }
    public void setContentType(eContentType type) {
        contentType = type;
    }



    public int category;
    public int lessonVersion;
    public String paidBookType;
    /**
     * Starts as true for every lesson built through the constructor.
     */
    public boolean canShareOutside = true;

    public List<BookDetail> lessonDetails;
    public boolean hasLessonDetails;

    public boolean hasGate;
    public boolean hasLecture;

    public LectureLiveContent lectureContent;

    public String categoryTitle;

    @Override
    public String getID() {
        return lessonId;
    }

    public eVoiceAssessType voiceAssess;

    public eVoiceAssessType getVoiceAssess() {
        return voiceAssess;
    }

    /**
     * Field initializers such as canShareOutside = true run before this body, even though those
     * fields are declared further down.
     */
    public SSimpleLesson() {
        hasRelated = false;
        isRelatedLock = false;
        isVideoRelated = false;
        hasGuideReading = false;
    }

    public boolean hasRelated;
    public boolean isRelatedLock;
    public boolean isVideoRelated;
    public boolean hasGuideReading;

    /**
     * Copies identity, title, snapshot and source-content fields into a new courseware.
     * contentType is read from the field, so a null type passes through unchanged and no log is
     * sent.
     */
    public SCoursewares toScoursewares() {

        SCoursewares coursewares = new SCoursewares();
        coursewares.contentId = this.mediaId;
        coursewares.contentType = this.contentType;
        coursewares.title = this.title;
        coursewares.snapshotUrl = this.snapshotUrl;
        coursewares.lessonId = this.lessonId;
        coursewares.sourceContentId = this.sourceContentId;
        coursewares.sourceContentType = this.sourceContentType;

        return coursewares;

    }

    /**
     * Unlike toScoursewares, this copies paidBookType and openType but not lessonId; mediaId
     * becomes the paper's contentId.
     */
    public Paper toSimplePaper() {
        Paper paper = new Paper();
        paper.contentId = this.mediaId;
        paper.contentType = this.contentType;
        paper.title = this.title;
        paper.snapshotUrl = this.snapshotUrl;
        paper.sourceContentId = this.sourceContentId;
        paper.sourceContentType = this.sourceContentType;
        paper.paidBookType = this.paidBookType;
        paper.openType = this.openType;
        return paper;
    }

}
