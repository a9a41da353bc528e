/*
 * Arguments for a lecture-remark request: the target students, an attendance type stored as text,
 * and whether all remarks apply. One constructor fills the student fields and the other sets only
 * the template flag, and setRecord attaches the content afterwards.
 */
package com.quanevan.service.social.model.course;

import java.util.List;

public class SLectureRemarkArgu {

    public List<String> studentIds;
    public String studentId;
    public String attendType;
    public boolean hasAllRemark;
    public Boolean hasUpdTemplate;//如果需要写备注模板的话，带上这个参数
    public SLectureRemarkContentArgu record;


    public SLectureRemarkArgu(List<String> studentIds, String studentId, eDataOper attendType, boolean hasAllRemark) {
        this.studentIds = studentIds;
        this.studentId = studentId;
        // A null operation becomes an empty string, not the text "null".
        this.attendType = attendType==null?"":attendType.toString();
        this.hasAllRemark = hasAllRemark;
    }

    public SLectureRemarkArgu(Boolean hasUpdTemplate) {
        this.hasUpdTemplate = hasUpdTemplate;
    }

    public void setRecord(SLectureRemarkContentArgu record) {
        this.record = record;
    }

}
