/*
 * One logged order operation: its type, creator and time, description, old and new values, and
 * performance users before and after.
 */
package com.quanevan.service.order.model;

import com.quanevan.service.user.model.SUser;

public class OrderOperation {


    public String orderId;
    public String createUserId;
    public String dateCreated;

    public eOrderOperationType operationType;
    public SUser user;
    public SUser performanceBeforeUser;
    public SUser performanceAfterUser;
    public String description;
    public String newValue;
    public String oldValue;
    public String orderNo;
}
