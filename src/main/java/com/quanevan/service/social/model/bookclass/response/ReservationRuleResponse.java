/*
 * Response holding a public list of ReservationRuleBean entries, with two lookups over it: one by
 * eReserveRuleType and one by rule id. Each lookup walks the list in order and returns the first
 * match, or null if the list is null or nothing matches.
 */
package com.quanevan.service.social.model.bookclass.response;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.bookclass.ReservationRuleBean;
import com.quanevan.service.social.model.bookclass.eReserveRuleType;

import java.util.List;

/**
 * 返回时间预约规则序列化类
 */
public class ReservationRuleResponse extends BaseResponse {

    /**
     * Public with no accessor, so callers may read or replace it directly, and each lookup reads
     * it again on every call.
     */
    public List<ReservationRuleBean> rule;

    /**
     * Matches with ==, so a null argument finds only a bean whose rule type is null.
     */
    public ReservationRuleBean getReservationRuleBean(eReserveRuleType reserveRuleType) {
        if (this.rule != null) {
            for (ReservationRuleBean reservationRuleBean : this.rule) {
                if (reserveRuleType == reservationRuleBean.getRuleType()) {
                    return reservationRuleBean;
                }
            }
        }
        return null;
    }

    /**
     * ruleId must not be null because equals is called on it; a bean with a null id simply fails
     * to match.
     */
    public ReservationRuleBean getReservationRuleBean(String ruleId) {
        if (this.rule != null) {
            for (ReservationRuleBean reservationRuleBean : this.rule) {
                if (ruleId.equals(reservationRuleBean.getRuleId())) {
                    return reservationRuleBean;
                }
            }
        }
        return null;
    }

}
