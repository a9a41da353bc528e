/*
 * Profile payload: subjects, a location, trial start, trial end and end date as strings, the
 * profile record, and campuses that each carry their own subjects.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;

public class MyProfileResponse extends ServiceResponse {
    public List<SSubject> courses;
    public SLocation location;
    public String trialStart;
    public String endDate;
    public String trialEnd;
    public SUserProfile userProfile;
    public List<SCampus> schoolsAndCourses;
}
