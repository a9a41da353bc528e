/*
 * Extends SUser with class-hour figures: a single-lesson price and separate PeriodInfo lists for
 * remaining, exceeded, total and consumed hours, plus the groups the user has joined.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.social.model.PeriodInfo;
import com.quanevan.service.social.model.SGroupInfo;

import java.util.List;

/**
 * 记录用户课时
 *
 */
public class SUserPeriod extends SUser {

    public double consumePeriodPrice;//单课价格
    public List<PeriodInfo> residueNumberList;
    public List<PeriodInfo> exceedNumberList;   // 超出课程
    public List<PeriodInfo> totalNumberList;
    public List<PeriodInfo> consumeNumberList;  // 已听课课程
    public List<SGroupInfo> groupListV2;    // 已添加班级
}
