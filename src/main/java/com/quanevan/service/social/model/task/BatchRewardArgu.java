/*
 * Request body for a batch reward: one shared comment plus a list of per-user entries, each naming
 * the reward type, the user id and the point count.
 */
package com.quanevan.service.social.model.task;

import com.quanevan.service.social.model.eRewardType;

import java.util.List;

/**
 * 批量操作
 */
public class BatchRewardArgu {
    public String comments;
    public List<SRewardArgus> rewardArgus;

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public BatchRewardArgu(String comments, List<SRewardArgus> rewardArgus) {

        this.comments = comments;
        this.rewardArgus = rewardArgus;
    }

    public static class SRewardArgus {
        public eRewardType actionType;
        public String userId;
        public int point;

        public SRewardArgus(eRewardType actionType, String userId, int point) {
            this.actionType = actionType;
            this.point = point;
            this.userId = userId;
        }
    }
}
