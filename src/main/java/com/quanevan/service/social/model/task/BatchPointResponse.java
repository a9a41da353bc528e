/*
 * Response to a batch reward call: one BatchAddRewardInfos entry per student, giving the counts
 * awarded, the points consumed, the new total, a remark and a success flag.
 */
package com.quanevan.service.social.model.task;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.user.model.SUser;

import java.util.List;

public class BatchPointResponse extends BaseResponse {

    public List<BatchAddRewardInfos> batchAddRewardInfos;

    public static class BatchAddRewardInfos {
        public SUser user;
        public int thumb;//金币
        public int star;
        public int flower;//爱心
        public int consumedPoints;// 点赞对应的积分=1 爱心对应的积分=1
        public int totalPoints;//最新该学员[current_month_points]最新积分，
        public String remark;//[current_month_threshold_point]@[current_month_threshold_tag]@thumb@[remain_to_next_point]@[next_month_threshold_point]@[next_month_threshold_tag]@discountinfo=[{type:2,discount:[90]}]
        /**
         * The success flag arrives as text, so callers compare strings rather than read a boolean.
         */
        public String isSuccess; //true, false
    }
}
