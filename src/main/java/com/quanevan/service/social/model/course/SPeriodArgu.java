/*
 * Arguments for changing the class periods of several users in one group at once: the operation, a
 * BigDecimal amount and a message, all set by the constructor.
 */
package com.quanevan.service.social.model.course;

import java.math.BigDecimal;
import java.util.List;

/**
 * 更新用户的课时
 */

public class SPeriodArgu {

    public List<Integer> userIds;

    public eDataOper dataOper;

    public BigDecimal period;

    public String groupId;

    public String message;


    public SPeriodArgu(List<Integer> userIds, eDataOper oper, BigDecimal period, String groupId, String message) {
        this.userIds = userIds;
        this.dataOper = oper;
        this.period = period;
        this.groupId = groupId;
        this.message = message;
    }
}
