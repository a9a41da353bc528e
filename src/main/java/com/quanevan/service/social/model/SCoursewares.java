/*
 * Represents a courseware item and translates it to and from the other content models. fromOpus
 * and fromPaper fill this object in place and return it, while toLesson, toOpus, toPaper, toShare
 * and toShareOption each build a new object from its fields. Each conversion copies its own subset
 * of fields, so a round trip can drop values such as lessonId or sortWeight. The user object is
 * passed by reference, so several models may end up sharing one SUser.
 */
package com.quanevan.service.social.model;

import android.text.TextUtils;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.ShareOption;
import com.quanevan.service.social.model.course.eRecordType;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.service.user.model.SUser;

import java.io.Serializable;

//课件组内容本身
public class SCoursewares implements Serializable {
    //内容id
    public String contentId;
    public eContentType contentType;
    public String title;
    //封面
    public String snapshotUrl;

    public String sourceContentId;
    public eContentType sourceContentType;

    public String lessonId;

    public String sortWeight;

    public String showId;

    /**
     * 日期
     */
    public String date;

    /**
     * 是否包含录音
     */
    public boolean hasAudio;
    /**
     * 是否包含拍照
     */
    public boolean hasPhoto;
    /**
     * 是否包含文本
     */
    public boolean hasText;
    /**
     * 是否包含视频
     */
    public boolean hasVideo;

    /**
     * 录制类型
     */
    public eRecordType recordType;
    /**
     * 重做状态
     */
    public eRedoStatus redoStatus;

    public boolean canShow;

    public SUser user;

    /**
     * Returns null and leaves this object untouched when opus is null. Fields the opus does not
     * supply, such as lessonId, sourceContentId and showId, keep their previous values.
     */
    public SCoursewares fromOpus(SOpus opus) {
        if (opus == null) {
            return null;
        }
        this.contentId = opus.id;
        this.title = opus.title;
        this.contentType = opus.contentType;
        this.snapshotUrl = opus.snapshotUrl;
        this.date = opus.date;
        this.hasAudio = opus.hasAudio;
        this.hasPhoto = opus.hasPhoto;
        this.hasText = opus.hasText;
        this.hasVideo = opus.hasVideo;
        this.recordType = opus.recordType;
        this.redoStatus = opus.redoStatus;

        // Reuses an existing user rather than replacing it. If that SUser is shared, for example
        // after fromPaper or toShare, its userId changes for every holder too.
        if(user==null){
            user = new SUser();
        }
        this.user.userId = String.valueOf(opus.userId);

        return this;
    }

    public SCoursewares fromPaper(Paper paper) {
        if (paper == null) {
            return null;
        }
        this.contentId = paper.contentId;
        this.title = paper.title;
        this.contentType = paper.contentType;
        this.snapshotUrl = paper.snapshotUrl;
        this.date = paper.date;
        this.hasAudio = paper.hasAudio;
        this.hasPhoto = paper.hasPhoto;
        this.hasText = paper.hasText;
        this.hasVideo = paper.hasVideo;
        this.recordType = paper.recordType;
        this.redoStatus = paper.redoStatus;
        // Takes the paper's SUser by reference, not as a copy.
        this.user  =paper.user;
        return this;
    }

    /**
     * Copies lessonId across, and contentId becomes the lesson's mediaId. date, hasText and the
     * record fields are not passed.
     */
    public SSimpleLesson toLesson() {
        SSimpleLesson lesson = new SSimpleLesson();
        lesson.lessonId = lessonId;
        lesson.setContentType(contentType);
        lesson.title = title;
        lesson.snapshotUrl = snapshotUrl;
        lesson.mediaId = contentId;
        lesson.hasAudio = hasAudio;
        lesson.hasVideo = hasVideo;
        lesson.hasPhoto = hasPhoto;
        return lesson;
    }

    public SOpus toOpus(){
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
        // Sets userId only when the user exists and its id is non-empty. A non-numeric id makes
        // Long.valueOf throw NumberFormatException.
        if(user!=null&& !TextUtils.isEmpty(user.userId)){
            opus.userId = Long.valueOf(user.userId);
        }
        return opus;
    }
    /**
     * Unlike toOpus, this does not carry date into the paper, and it hands over the user reference
     * as is.
     */
    public Paper toPaper() {
        Paper paper = new Paper();
        paper.contentType = contentType;
        paper.contentId = contentId;
        paper.snapshotUrl = snapshotUrl;
        paper.title = title;
        paper.hasAudio = hasAudio;
        paper.hasPhoto = hasPhoto;
        paper.hasVideo = hasVideo;
        paper.hasText = hasText;
        paper.recordType = recordType;
        paper.redoStatus = redoStatus;
        paper.user = this.user;
        return paper;
    }

    public SShare toShare() {
        SShare share = new SShare();
        share.contentType = contentType;
        share.mediaId = contentId;
        share.sourceContentId = sourceContentId;
        share.sourceContentType = sourceContentType;
        share.snapshotUrl = snapshotUrl;
        share.title = title;
        share.user = user;
        share.hasAudio = this.hasAudio;
        share.hasPhoto = this.hasPhoto;
        share.hasVideo = this.hasVideo;
        share.hasText = this.hasText;
        return share;
    }

    /**
     * Always uses index "0", and contentId becomes mediaId.
     */
    public ShareOption toShareOption(ShareOption.eShareType type, String destId) {
        ShareOption option = new ShareOption();
        option.mediaId = contentId;
        option.shareType = type;
        option.index = "0";
        option.contentType = contentType;
        option.destId = destId;
        return option;
    }

    public boolean isCoursewareGroup() {
        return contentType == eContentType.CoursewareGroup;
    }
}
