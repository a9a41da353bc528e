/*
 * Response model whose public list carries the SLectureBook entries returned.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class LectureBooksResponse extends BaseResponse {
    public List<SLectureBook> lectureBookArr;
}
