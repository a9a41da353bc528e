/*
 * Response listing, for each group, its task count and its completed count, e.g. 3 completed of 4
 * tasks.
 */
package com.quanevan.service.social.model.task;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.SGroupInfo;

import java.util.List;

public class RecoveryRatesResponse extends BaseResponse {

    public List<RecoveryRates> recoveryRates;

    public static class RecoveryRates {
        public int completeCount;
        public int taskCount;
        public SGroupInfo group;
    }
}
