/*
 * Holds one lesson or content entry as received from the service, with flags for the media it
 * carries, and converts it into the Paper and SCoursewares shapes used elsewhere. getContentType
 * returns the stored type. When that type is null, it first serializes the whole object with Gson
 * and passes it to the shared log client's logInThread, then still returns null. toPaper copies
 * the widest set of fields and chooses its content id by type. toSimplePaper and toScoursewares
 * copy fewer fields and always use mediaId as the content id. The id exposed through iIDObj is
 * lessonId.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iIDObj;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.AliLogBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.eLogTopic;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewares;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.ExamQuestionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.LectureLiveContent;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eOpenType;

import java.io.Serializable;
import java.util.List;

import com.google.gson.Gson;

public class SSimpleLesson implements Serializable, iIDObj {

    public int category;
    /**
     * Starts as null; getContentType reports the whole object each time it is read while this is
     * still null.
     */
    public eContentType contentType = null;
    public String lessonId;
    public String mediaId;
    public String examId;
    public ExamQuestionType examQuestionType;
    public String examUrl;
    public String title;
    public String snapshotUrl;
    public int number;
    public int timeInterval;

    public boolean hasVideo;
    public boolean hasDubbing;
    public boolean hasPhoto;
    public boolean hasAudio;
    public boolean hasGate;
    public boolean hasExam;
    public boolean hasLecture;

    public boolean hasLessonDetails;//是否有多课
    public List<BookDetail> lessonDetails;


    public int lessonCount;//课节数
    public String bookId;
    public String bookName;//资料所属的课程名字
    public String chapterId;
    public int lessonVersion;
    public String moduleType;

    public boolean hasOffice; // 文件类型 office
    public boolean hasLink; // 文件类型 公开课或者专辑链接
    public String linkUrl; // 链接课的地址

    public String validDate;
    public eOpenType openType; // 是否购买
    public boolean isActive;
    public boolean hasRelated = false; // 是否有相关课程（包含录播视频）
    public boolean isRelatedLock = false; // 相关课程是否解锁过
    public boolean isVideoRelated = false; // 是否为视频类型的相关课程
    public String videoId;
    public eVoiceAssessType voiceAssess;
    public LectureLiveContent lectureContent;

    public String pointRead;//是否有指读

    public String paidBookType;
    public boolean hasGuideReading  = false ; //有双师指读

    public int progress; // 进度

    // 题目字段
    public String srcCode;
    public int openWith;
    public String bookTitle; // 题目所属书名
    public String categoryTitle;// 题目所属种类
    public String categoryId;

    public boolean canShareOutside = true;

    public String shareId;
    public String config;
    public String lastPlayDate;
    public boolean isLock;

    public String audioSecond;
    public String videoSecond;
    public eBookType bookType;

    // 题目字段--end
    public String sourceContentId;
    public eContentType sourceContentType;
    public String officerUrl;

    public String seriesId;
    public String plistUrl;
    public String videoUrl;
    public String audioUrl;

    public eContentType getContentType() {
        if (this.contentType == null) {
            // The full object, including nested values such as lessonDetails and lectureContent,
            // is serialized on every call while contentType is null, so repeated reads produce
            // repeated log entries.
            String logContent = new Gson().toJson(this);
            AliLogBase aliLog = new AliLogBase(eLogTopic.infoCollection, logContent);
            CommonGlobal.sInst.alilog.logInThread(aliLog);
        }

        return contentType;
    }

    @Override
    public String getID() {
        return lessonId;
    }

    public eVoiceAssessType getVoiceAssess() {
        return voiceAssess;
    }

    public void setContentType(eContentType contentType) {
        this.contentType = contentType;
    }

    public Paper toPaper() {
        Paper paper = new Paper();
        paper.lessonId = lessonId;

        // mediaId becomes the content id only when it is non-null and the type is one of these
        // nine. For example, an EduBook with mediaId "m1" and lessonId "l1" gets contentId "m1".
        // Any other type, a null contentType, or a null mediaId falls back to lessonId.
        if (mediaId != null && (contentType == eContentType.Agc || contentType == eContentType.AgcShow || contentType == eContentType.EduShow
                || contentType == eContentType.Folder || contentType == eContentType.CoursewareGroup || contentType == eContentType.EduStory || contentType == eContentType.EduBook || contentType == eContentType.Dubbing|| contentType == eContentType.LectureLiveContent)) {
            paper.contentId = mediaId;
        } else {
            paper.contentId = lessonId;
        }

        paper.contentType = contentType;
        paper.title = title;
        paper.snapshotUrl = snapshotUrl;
        paper.hasVideo = hasVideo;
        paper.hasPhoto = hasPhoto;
        paper.hasAudio = hasAudio;
        paper.bookType = bookType;
        paper.hasExam = hasExam;
        paper.hasGate = hasGate;
        paper.hasRelated = hasRelated;
        // mediaId is copied unchanged even when contentId came from lessonId, so the Paper carries
        // both ids.
        paper.mediaId = mediaId;
        paper.examUrl = examUrl;
        paper.voiceAssess =voiceAssess;
        paper.isLock=isLock;
        paper.isActive=isActive;
        paper.audioUrl=audioUrl;
        paper.videoUrl=videoUrl;
        paper.openWith = openWith;
        return paper;
    }

    public SCoursewares toScoursewares() {
        SCoursewares sCoursewares = new SCoursewares();
        // Unlike toPaper, there is no fallback to lessonId, so contentId is null whenever mediaId
        // is null.
        sCoursewares.contentId = mediaId;
        sCoursewares.contentType = contentType;
        sCoursewares.title = title;
        sCoursewares.snapshotUrl = snapshotUrl;
        sCoursewares.lessonId =lessonId;
        sCoursewares.sourceContentId= sourceContentId;
        sCoursewares.sourceContentType= sourceContentType;
        return sCoursewares;
    }

    /**
     * Copies the source content link, paidBookType and openType, which toPaper leaves unset, but
     * not lessonId, the media flags or the URLs.
     */
    public Paper toSimplePaper() {
        Paper paper = new Paper();
        paper.contentId = mediaId;
        paper.contentType = contentType;
        paper.title = title;
        paper.snapshotUrl = snapshotUrl;
        paper.sourceContentId = sourceContentId;
        paper.sourceContentType = sourceContentType;
        paper.paidBookType = paidBookType;
        paper.openType = openType;

        return paper;
    }

}
