/*
 * Holds the cancellation data for course purchase and transfer orders, plus two flags for class
 * time already consumed.
 */
package com.quanevan.service.order.model;

public class OrderStateData {
    /** 课程购买订单取消数据 */
    public String[] noInvalidTransformCourseOrders;
    /** 课程转课订单取消数据 */
    public String[] noInvalidQuitCourseOrderRelations;
    /** 是否已为老师消耗上课时长 */
    public boolean durationConsume;
    /** 是否已为学生消耗上课时长 */
    public boolean classPeriodConsume;
}
