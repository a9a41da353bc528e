/*
 * Holds one student's results for a lecture: ranking, answer counts and rates, flowers, study
 * minutes, teacher comment, and the SUser they belong to. isChecked starts false, and nothing in
 * this class sets it.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.user.model.SUser;

public class LectureUserAchieve {
    public int ranking ;
    public int answerRightRate ;
    public int scoreTeacher ;
    public int flower ;
    public SUser user ;
    public String commentText ;
    public int studyMinute ;
    public eDataOper operateType;
    public int rightAnswer ;
    public int totalAnswer ;
    public int totalAnswerRightRate;
    public eLectureType lectureType;
    public String reviewId ;
    public String lectureTitle ;
    public int speakCount ;
    public String startTime;
    public String endTime;
    public int starlet;
    public boolean isChecked = false;//是否勾选
    public boolean readStatus;

}
