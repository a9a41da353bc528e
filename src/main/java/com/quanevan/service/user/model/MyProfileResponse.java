/*
 * Profile response extending BaseResponse. It carries student campus and subject lists, the user
 * profile and location, trial and end dates as strings, and an SInstitution for ads.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class MyProfileResponse extends BaseResponse {
    // for student
    public List<SCampus> schoolsAndCourses;
    public List<SSubject> courses;
    // common
    public SUserProfile userProfile;
    public SLocation location;
    public String trialStart;
    public String trialEnd;
    public String endDate;

    //广告机构数据
    public SInstitution adInst;
}
