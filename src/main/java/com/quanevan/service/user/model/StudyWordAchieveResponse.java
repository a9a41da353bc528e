/*
 * Response wrapping one StudyWordAchieve record: institution and user ids, statDate, an
 * eStatTimeType, and integer word-recitation totals for days, count, duration, mastered and wrong
 * words.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.eStatTimeType;

public class StudyWordAchieveResponse extends BaseResponse {
    public StudyWordAchieve achieve;

    public static class StudyWordAchieve{
        public String instId;
        public String userId;

        public String statDate;

        public int reciteWordDays;

        public int reciteWordNum;

        public int reciteWordDur;

        public int reciteWordGraspNum;

        public int reciteWordWrongNum;

        public eStatTimeType type;
    }
}
