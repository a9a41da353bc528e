/*
 * Response holding six lists of filter options for clock-in activities: age, course type,
 * difficulty, duration, grade and grade range. Each option is a Title wrapping one display string.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class ClockInActivityLevelFilteringResponse extends BaseResponse {
    public List<Title> age;
    public List<Title> courseType;
    public List<Title> difficultyLevel;
    public List<Title> duration;
    public List<Title> grade;
    public List<Title> gradeRange;

    /**
     * One filter option. The constructor stores the given string as is, null included.
     */
    public static class Title{
        public  String title;

        public Title(String title) {
            this.title = title;
        }
    }


}
