/*
 * Carries the query arguments for fetching a user's course orders: the user id, an eAvailableOrder
 * filter, the course ids and the goods type.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.order.model.eGoodsSourceType;

import java.io.Serializable;
import java.util.List;

public class SCourseOrderArgu implements Serializable {

    public String userId;
    public String startDate;
    public String endDate;
    public List<String> courseIds;
    public eAvailableOrder availableOrder;
    public eGoodsSourceType courseGoodsType;
    /**
     * startDate and endDate are not parameters, so they stay null until assigned directly.
     */
    public SCourseOrderArgu(String userId, eAvailableOrder availableOrder, List<String> courseIds, eGoodsSourceType courseGoodsType) {
        this.userId = userId;
        this.courseIds = courseIds;
        this.availableOrder = availableOrder;
        this.courseGoodsType = courseGoodsType;
    }
}
