/*
 * Argument wrapping a public list of SLectureBook entries.
 */
package com.quanevan.service.social.model.course;

import java.util.List;

public class LectureBookArrArgu {
    /**
     * 课本位置信息集合
     */
    public List<SLectureBook> lectureBookArr;
}
