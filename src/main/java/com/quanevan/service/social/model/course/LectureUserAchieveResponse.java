/*
 * Response for one SLecture holding a LectureUserAchieve per student plus summary counts. Each int
 * defaults to 0 when the payload omits it.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class LectureUserAchieveResponse extends BaseResponse {
    //学生及模板答题情况及语音评语
    public List<LectureUserAchieve> lectureUserAchieves;
    public int totalAnswerRightRate;

    public int total;
    public int studentNumber;
    public int attendanceNumber;
    //已点评数目
    public int remarkNum;
    //未点评数目
    public int unRemarkNum;

    public SLecture lecture;
}
