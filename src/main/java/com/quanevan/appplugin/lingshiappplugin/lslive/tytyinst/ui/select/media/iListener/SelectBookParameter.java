/*
 * Carries the details of a chosen book or media item between selection screens and their
 * listeners. It can be built from an SShare or an SMedia through the two static factories, and
 * turned back into an SShare with toSShare. The SShare path fills most fields and takes its
 * ServiceParam from the share's domain and serverId. The SMedia path fills only the core fields
 * and uses the default ServiceParam. toSShare writes back only a subset, so fields such as bookId,
 * alias or seriesId do not survive a round trip.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.LocalFlag;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eVoiceAssessType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.TeachingMaterialInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;

import java.util.List;

public class SelectBookParameter {

    public String mediaId;
    public String bookId;
    public String lessonId;
    public eBookType bookType;
    public eVoiceAssessType voiceAssessType;
    public String title;
    public int lessonCount;
    public String photoUrl;
    public String categoryId;
    public eContentType contentType;
    public String sourceContentId;
    public eContentType sourceContentType;
    public List<TeachingMaterialInfo> teachingMaterialInfoList;
    public String alias;
    public SMedia media;
    public String seriesId;
    public boolean isDialogStyle;
    public String moduleType;
    public SShare share;
    public ServiceParam serviceParam;

    /**
     * share must be non-null because it is read without a check. mediaId falls back to lessonId:
     * with mediaId null and lessonId "L1", parameter.mediaId becomes "L1".
     */
    public static SelectBookParameter createParameter(SShare share) {
        SelectBookParameter parameter = new SelectBookParameter();
        parameter.share = share;
        parameter.mediaId = null != share.mediaId ? share.mediaId : share.lessonId;
        parameter.lessonId = share.lessonId;
        parameter.bookType = share.bookType;
        parameter.voiceAssessType = share.voiceAssess;
        parameter.title = share.title;
        parameter.lessonCount = share.lessonCount;
        parameter.contentType = share.contentType;
        parameter.photoUrl = share.snapshotUrl;
        parameter.sourceContentId = share.sourceContentId;
        parameter.sourceContentType = share.sourceContentType;
        // An empty list is stored as null, so readers only need a null check.
        parameter.teachingMaterialInfoList = (null != share.teachingMaterialInfoList && !share.teachingMaterialInfoList.isEmpty()) ? share.teachingMaterialInfoList : null;
        parameter.alias = share.alias;
        // A null localFlag yields false rather than an exception.
        parameter.isDialogStyle = null != share.localFlag && share.localFlag.isDialogStyle;
        // Takes the raw share.mediaId, not the fallback, so categoryId stays null when mediaId was
        // filled from lessonId.
        parameter.categoryId = share.mediaId;
        parameter.seriesId = share.seriesId;
        parameter.moduleType = share.moduleType;
        parameter.bookId = share.bookId;
        parameter.serviceParam = BookUtils.getSafeServiceParam(share.domain, share.serverId);
        return parameter;
    }

    /**
     * Leaves lessonId, bookId, photoUrl, categoryId, alias, seriesId and share null, so consumers
     * must not rely on them for media-built parameters.
     */
    public static SelectBookParameter createParameter(SMedia media) {
        SelectBookParameter parameter = new SelectBookParameter();
        parameter.media = media;
        parameter.mediaId = media.mediaId;
        parameter.bookType = media.bookType;
        parameter.voiceAssessType = media.voiceAssess;
        parameter.title = media.title;
        parameter.lessonCount = media.lessonCount;
        parameter.contentType = media.contentType;
        parameter.isDialogStyle = null != media.localFlag && media.localFlag.isDialogStyle;
        parameter.serviceParam = BookUtils.getDefaultServiceParam();
        return parameter;
    }

    /**
     * Builds a fresh SShare from the core fields only; fields this method does not set keep
     * SShare's defaults.
     */
    public SShare toSShare() {
        SShare share = new SShare();
        share.mediaId = mediaId;
        share.bookType = bookType;
        share.voiceAssess = voiceAssessType;
        share.title = title;
        share.lessonCount = lessonCount;
        share.contentType = contentType;
        share.snapshotUrl = photoUrl;
        // lessonId is copied only for EduLesson content; for any other type it stays at the new
        // SShare's default.
        if (contentType == eContentType.EduLesson) {
            share.lessonId = lessonId;
        }
        // serviceParam is a public field and may be null; domain and serverId are then left unset.
        if (null != serviceParam) {
            share.domain = serviceParam.domain;
            share.serverId = serviceParam.serverId;
        }
        return share;
    }
}
