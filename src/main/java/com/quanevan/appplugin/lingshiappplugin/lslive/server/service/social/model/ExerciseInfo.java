/*
 * Serializable exam record whose fields are private except examId, so its data leaves through two
 * converters. toShare copies it into a new SShare and toSimpleLesson into a new SSimpleLesson;
 * both put examId in lessonId and contentId in mediaId.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;

import java.io.Serializable;

public class ExerciseInfo implements Serializable {
    private String examUrl; // 试卷URL
    private String cover; // 试卷封页
    private String contentId;
    private eContentType contentType;
    private String title;
    public String examId; // 试卷ID

    public SShare toShare() {
        SShare share = new SShare();
        share.contentType = contentType;
        share.title = title;
        share.snapshotUrl = cover;
        share.examUrl = examUrl;
        share.lessonId = examId;
        share.mediaId = contentId;
        return share;
    }

    public SSimpleLesson toSimpleLesson() {
        SSimpleLesson lesson = new SSimpleLesson();
        lesson.lessonId = examId;
        // A missing contentType falls back to TEACH_MATERIAL here, while toShare passes null
        // through unchanged.
        lesson.setContentType(contentType == null ? eContentType.TEACH_MATERIAL : contentType);
        lesson.title = title;
        lesson.snapshotUrl = cover;
        lesson.examUrl = examUrl;
        lesson.mediaId = contentId;
        lesson.hasPhoto = true;
        return lesson;
    }
}
