/*
 * Request arguments for obtaining a share URL. Each constructor fills only the fields of one
 * sharing case: content with an optional platform and competition, a student lecture, an
 * evaluation report, a lesson ranking with an optional date, or a class ranking over a time range.
 * Every other field stays null. withTask adds task fields to an existing instance and returns it
 * for chaining. resetPlatform changes only the platform, so the same arguments can be sent again
 * for another platform.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.model.eContentType;

public class ShareUrlArgu {

    /**
     * 对应shareId/workcellId 等id
     **/
    public String contentKey;
    public eContentType contentType;
    public String sharePlatformType;

    private eWorkcellType workcellType;
    private eShareUrlType shareUrlType;
    private String competitionId;
    private String groupId;

    private String taskId;
    private String date;

    private String studentId;
    private String lectureId;

    private String reportId;

    private eCrowdScope crowdScope;
    private eRankType rankType;
    private eTimeScope statTimeType;
    private String startDate;
    private String endDate;


    public ShareUrlArgu(String contentKey, eContentType contentType, eShareUrlType shareUrlType){
        this.contentKey = contentKey;
        this.contentType = contentType;
        this.shareUrlType = shareUrlType;
    }

    /**
     * Sets taskId and workcellType and returns this, so it can follow any constructor in one
     * expression.
     */
    public ShareUrlArgu withTask(String taskId, eWorkcellType workcellType) {
        this.taskId = taskId;
        this.workcellType = workcellType;
        return this;
    }

    public ShareUrlArgu(String contentKey, eContentType contentType, String platformType, eShareUrlType shareUrlType){
        this.contentKey = contentKey;
        this.contentType = contentType;
        this.sharePlatformType = platformType;
        this.shareUrlType = shareUrlType;
    }

    public ShareUrlArgu(String contentKey, eContentType contentType, String platformType, eShareUrlType shareUrlType,
                        String competitionId) {
        this.contentKey = contentKey;
        this.contentType = contentType;
        this.sharePlatformType = platformType;
        this.shareUrlType = shareUrlType;
        this.competitionId = competitionId;
    }

    /**
     * Chosen over the report constructor by argument order, with the enum first and then two
     * strings.
     */
    public ShareUrlArgu(eShareUrlType shareUrlType, String studentId, String lectureId) {
        this.shareUrlType = shareUrlType;
        this.studentId = studentId;
        this.lectureId = lectureId;
    }

    /**
     * The evaluation id is stored in reportId. Only the share type, student and report fields are
     * filled.
     */
    public ShareUrlArgu(String studentId, String evaluationId, eShareUrlType shareUrlType) {
        this.shareUrlType = shareUrlType;
        this.studentId = studentId;
        this.reportId = evaluationId;
    }

    /**
     * @param contentKey lessonId
     * @param date 为空则分享已学课程排行榜
     * @param date_exist 是否有时间段
     * @param platformType
     * @param shareUrlType
     */
    public ShareUrlArgu(String contentKey, eShareUrlType shareUrlType, String platformType, String date, boolean date_exist) {
        this.contentKey = contentKey;
        this.sharePlatformType = platformType;
        this.shareUrlType = shareUrlType;

        // The date is kept only when date_exist is true. Otherwise it stays null even if one was
        // passed, which per the javadoc shares the learned-course ranking.
        if (date_exist) {
            this.date = date;
        }
    }

    /**
     * classId is stored as groupId and timeScope as statTimeType. contentKey and contentType are
     * left null for class rankings.
     */
    public ShareUrlArgu(String classId, eShareUrlType shareUrlType, String sharePlatformType, eCrowdScope crowdScope, eRankType rankType, eTimeScope timeScope, String startDate, String endDate) {
        this.sharePlatformType = sharePlatformType;
        this.shareUrlType = shareUrlType;

        this.groupId = classId;
        this.crowdScope = crowdScope;
        this.rankType = rankType;
        this.statTimeType = timeScope;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * 排行榜更换分享平台类型
     *
     * @param platformType
     */
    public void resetPlatform(String platformType) {
        this.sharePlatformType = platformType;
    }
}
