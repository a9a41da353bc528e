package com.quanevan.service.social.model;

import com.quanevan.service.common.ResourceUtils;

import java.util.List;

/**
 * Points list plus achievement summary. Extends ResourceUtils like SharesResponse.
 */
public class StudentPointsResponse extends ResourceUtils {
    public List<SStudentPoints> userPoints;
    public SUserAchieve achieve;
}
