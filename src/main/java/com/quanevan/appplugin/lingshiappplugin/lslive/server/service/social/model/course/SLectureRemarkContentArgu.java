/*
 * Request argument for saving a lecture remark, filled from a LectureRemarkContent by one of two
 * copy methods: one for editing an existing remark and one for adding a new one.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import java.util.List;

public class SLectureRemarkContentArgu {

    public int evaluateFlower;
    public List<MediaItem> mediaContent;
    public String content;
    public String templateId;
    public String lectureId;
    public String groupId;
    public String recordId;
    public List<String> rmMediaIds;
    public List<SRemarkTemplate.VdoingsBean> vdoings;

    /**
     * 编辑提交时，拷贝原点评内容
     */
    public void updateFromContent(LectureRemarkContent retModifyLectureRemarkActivity) {
        // The edit path copies recordId and rmMediaIds but leaves groupId as it was. Lists are
        // assigned by reference, so later changes to the source lists also show here.
        recordId = retModifyLectureRemarkActivity.recordId;
        templateId = retModifyLectureRemarkActivity.templateId;
        lectureId = retModifyLectureRemarkActivity.lectureId;
        content = retModifyLectureRemarkActivity.content;
        mediaContent = retModifyLectureRemarkActivity.mediaContent;
        rmMediaIds = retModifyLectureRemarkActivity.rmMediaIds;
        vdoings = retModifyLectureRemarkActivity.vdoings;
        evaluateFlower = retModifyLectureRemarkActivity.evaluateFlower;
    }

    /**
     * 新增提交时，拷贝原点评内容
     */
    public void addFromContent(LectureRemarkContent retModifyLectureRemarkActivity) {
        // The add path copies groupId instead of recordId and rmMediaIds, which keep whatever
        // values they already had.
        templateId = retModifyLectureRemarkActivity.templateId;
        lectureId = retModifyLectureRemarkActivity.lectureId;
        groupId = retModifyLectureRemarkActivity.groupId;
        content = retModifyLectureRemarkActivity.content;
        mediaContent = retModifyLectureRemarkActivity.mediaContent;
        vdoings = retModifyLectureRemarkActivity.vdoings;
        evaluateFlower = retModifyLectureRemarkActivity.evaluateFlower;
    }
}
