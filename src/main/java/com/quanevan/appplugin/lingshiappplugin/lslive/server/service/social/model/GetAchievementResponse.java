/*
 * Response of eight integer tallies, among them consumed, earned and total points, plus a
 * UserLevel object; no code here links totalPoints to the other two.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class GetAchievementResponse extends ServiceResponse {
    public int level;
    public int flower;
    public int thumb;
    public int star;
    public int rewardBean;
    public int consumedPoints;
    public int earnedPoints;
    public int totalPoints;
    public UserLevel userLevel;
}
