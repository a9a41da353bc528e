/*
 * Score totals for one user; every count, such as learnDays or totalStars, is a string.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class UserScoreInfoResponse extends BaseResponse {

    public String learnDays;
    public String totalLessons;
    public String userId;
    public String totalStars;
    public String totalThumbs;
    public String totalFlowers;

}
