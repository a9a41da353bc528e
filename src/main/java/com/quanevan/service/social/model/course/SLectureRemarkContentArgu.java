/*
 * Holds the content of one lecture remark to send, filled from a LectureRemarkContent by one of
 * two copy methods.
 */
package com.quanevan.service.social.model.course;

import java.util.List;

public class SLectureRemarkContentArgu {

    public String recordId;
    public String templateId;
    public String lectureId;
    public String groupId;
    public String content;
    public int evaluateFlower;// 此备注老师贴的小红花总数
    public List<MediaItem> mediaContent;
    //如果有更新附件，传外面的此字端
    public List<String> rmMediaIds;

    //如果有更新模板，传外面的此字端
    public List<SRemarkTemplate.VdoingsBean> vdoings;

    /**
     * Fills the fields for a new remark. It copies groupId but leaves recordId and rmMediaIds
     * unset.
     */
    public void addFromContent(LectureRemarkContent r) {
        templateId = r.templateId;
        lectureId = r.lectureId;
        groupId = r.groupId;
        content = r.content;
        mediaContent = r.mediaContent;
        vdoings = r.vdoings;
        evaluateFlower = r.evaluateFlower;
    }

    /**
     * Fills the fields for an edit. It copies recordId and rmMediaIds but not groupId, which keeps
     * whatever it held before.
     */
    public void updateFromContent(LectureRemarkContent r) {
        recordId = r.recordId;
        templateId = r.templateId;
        lectureId = r.lectureId;
        content = r.content;
        mediaContent = r.mediaContent;
        rmMediaIds=r.rmMediaIds;
        vdoings = r.vdoings;
        evaluateFlower = r.evaluateFlower;
    }
}
