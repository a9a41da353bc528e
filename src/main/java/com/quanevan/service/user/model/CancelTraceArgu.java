/*
 * Argument for cancelling an intended student, with the student id and the reason.
 */
package com.quanevan.service.user.model;

public class CancelTraceArgu {
    public String id; //意向学员id

    public String cancelContent; //取消意向学员原因
}
