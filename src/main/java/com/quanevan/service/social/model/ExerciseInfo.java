/*
 * Serializable exercise detail that can be turned into an SShare or an SSimpleLesson. Both are
 * built by copying the same fields into a fresh object.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SSimpleLesson;

import java.io.Serializable;

/**
 * 习题详细信息
 */
public class ExerciseInfo implements Serializable {
    private String contentId; // 媒体Id
    private eContentType contentType;
    private String cover; // 封面
    private String title; // 标题
    public String examId; // 习题Id
    private String examUrl; // web访问的路径

    public SShare toShare() {
        SShare share = new SShare();
        share.contentType = contentType;
        share.title = title;
        share.snapshotUrl = cover;
        share.examUrl = examUrl;
        // The exam id goes into lessonId and contentId goes into mediaId. The cover becomes the
        // snapshot URL in both conversions.
        share.lessonId = examId;
        share.mediaId = contentId;
        return share;
    }

    public SSimpleLesson toSimpleLesson() {
        SSimpleLesson simplelesson = new SSimpleLesson();
        simplelesson.lessonId = examId;
        // A null content type falls back to TEACH_MATERIAL here. toShare does not do this and
        // passes null through.
        simplelesson.setContentType(contentType == null ? eContentType.TEACH_MATERIAL : contentType);
        simplelesson.title = title;
        simplelesson.snapshotUrl = cover;
        simplelesson.examUrl = examUrl;
        simplelesson.mediaId = contentId;

        // 默认设置有封面
        simplelesson.hasPhoto = true;
        return simplelesson;
    }
}
