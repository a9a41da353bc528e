/*
 * Response listing user achievements plus an integer count of available points.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class AchievesResponse extends BaseResponse {
    public List<SUserAchieve> achieves;
    public int availPoints;

}
