/*
 * Holds one courseware entry and converts it to and from the other content models. fromPaper and
 * fromOpus fill this instance in place and return it for chaining, while toLesson, toOpus,
 * toPaper, toShare and toShareOption each build a new object from the current fields. Each
 * converter copies only the fields the target shares, and none of them reads showId, canShow or
 * sortWeight. The user field is passed by reference, so a Paper or SShare built here points at the
 * same SUser object as this entry.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ShareOption;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eRecordType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SOpus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;

import java.io.Serializable;

public class SCoursewares implements Serializable {
    public String title;
    public String contentId;
    public String snapshotUrl;
    public String date;
    public eContentType contentType;
    public boolean hasPhoto;
    public boolean hasAudio;
    public boolean hasVideo;
    public boolean hasText;
    public eRecordType recordType;
    public eRedoStatus redoStatus;
    public SUser user;
    public eContentType sourceContentType;
    public String sourceContentId;
    public eShareGroupType shareGroupType;
    public String sortWeight;
    public String showId;//显示的id
    public String lessonId;
    public boolean canShow;//是否可以显示
    /**
     * Returns null rather than this when the paper is null, so chained calls must check the
     * result. Otherwise it overwrites the content fields and takes the paper's SUser reference,
     * leaving the source, share and lesson fields as they were.
     */
    public SCoursewares fromPaper(Paper model) {
        if (model == null) {
            return null;
        }
        this.contentId = model.contentId;
        this.title = model.title;
        this.contentType = model.contentType;
        this.snapshotUrl = model.snapshotUrl;
        this.date = model.date;
        this.hasAudio = model.hasAudio;
        this.hasPhoto = model.hasPhoto;
        this.hasText = model.hasText;
        this.hasVideo = model.hasVideo;
        this.recordType = model.recordType;
        this.redoStatus = model.redoStatus;
        this.user = model.user;
        return this;
    }

    /**
     * Maps the opus id into contentId and takes only the userId from the opus. If a user object
     * already exists, it is changed in place and keeps its other fields; if none exists, a new
     * empty SUser is made first. Returns null for a null opus.
     */
    public SCoursewares fromOpus(SOpus model) {
        if (model == null) {
            return null;
        }
        this.contentId = model.id;
        this.title = model.title;
        this.contentType = model.contentType;
        this.snapshotUrl = model.snapshotUrl;
        this.date = model.date;
        this.hasAudio = model.hasAudio;
        this.hasPhoto = model.hasPhoto;
        this.hasText = model.hasText;
        this.hasVideo = model.hasVideo;
        this.recordType = model.recordType;
        this.redoStatus = model.redoStatus;
        if (user == null) {
            user = new SUser();
        }
        this.user.userId = model.userId;
        return this;
    }

    /**
     * 是否为课件组
     */
    public boolean isCoursewareGroup() {
        return contentType == eContentType.CoursewareGroup;
    }

    /**
     * Builds a lesson keyed by lessonId, with contentId becoming mediaId. The date, text flag,
     * record data and user are not carried over.
     */
    public SSimpleLesson toLesson () {
        SSimpleLesson lesson = new SSimpleLesson();
        lesson.lessonId = this.lessonId;
        lesson.setContentType(this.contentType);
        lesson.title = this.title;
        lesson.snapshotUrl = this.snapshotUrl;
        lesson.mediaId = this.contentId;
        lesson.hasAudio = this.hasAudio;
        lesson.hasVideo = this.hasVideo;
        lesson.hasPhoto = this.hasPhoto;
        return lesson;
    }

    /**
     * userId is set on the opus only when a user exists and its id is non-empty, so a blank id
     * leaves the opus field at the SOpus default.
     */
    public SOpus toOpus() {
        SOpus opus = new SOpus();
        opus.id = contentId;
        opus.title = title;
        opus.contentType = contentType;
        opus.snapshotUrl = snapshotUrl;
        opus.date = date;
        opus.hasAudio = hasAudio;
        opus.hasPhoto = hasPhoto;
        opus.hasText = hasText;
        opus.hasVideo = hasVideo;
        opus.recordType = recordType;
        opus.redoStatus = redoStatus;
        if (user != null && !TextUtils.isEmpty(user.userId)) {
            opus.userId = user.userId;
        }
        return opus;
    }

    public Paper toPaper() {
        Paper paper = new Paper();
        paper.contentType = contentType;
        paper.contentId = contentId;
        paper.snapshotUrl = snapshotUrl;
        paper.title = title;
        paper.user = user;
        paper.hasAudio = hasAudio;
        paper.hasPhoto = hasPhoto;
        paper.hasVideo = hasVideo;
        paper.hasText = hasText;
        paper.recordType = recordType;
        paper.redoStatus = redoStatus;
        paper.user = user;
        return paper;
    }


    /**
     * Carries the source content id and type and the share group type, which the other converters
     * ignore. contentId becomes mediaId.
     */
    public SShare toShare() {
        SShare share = new SShare();
        share.contentType = contentType;
        share.mediaId = contentId;
        share.sourceContentId = sourceContentId;
        share.sourceContentType = sourceContentType;
        share.snapshotUrl = snapshotUrl;
        share.title = title;
        share.user = user;
        share.hasAudio = hasAudio;
        share.hasPhoto = hasPhoto;
        share.hasVideo = hasVideo;
        share.hasText = hasText;
        share.shareGroupType = shareGroupType;
        return share;
    }

    /**
     * The index is always "0" here, whatever this entry's position. Only the media id and content
     * type come from this entry; the share type and destination come from the caller.
     */
    public ShareOption toShareOption(ShareOption.eShareType shareType, String destId) {
        ShareOption rank = new ShareOption();
        rank.mediaId = this.contentId;
        rank.shareType = shareType;
        rank.index = "0";
        rank.contentType = contentType;
        rank.destId = destId;
        return rank;
    }
}
