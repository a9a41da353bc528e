/*
 * One growth-diary group: a category date text and the remark records listed under it.
 */
package com.quanevan.service.social.model.course;

import java.util.List;

public class GrowthDiaryGroupDet {
    public String categoryDate;
    public List<LectureRemarkContent> records;
}
