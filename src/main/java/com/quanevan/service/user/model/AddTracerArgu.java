/*
 * Argument that assigns a tracer, given by id and account, to a batch of intended students for a
 * chosen target.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.social.model.eTarget;

public class AddTracerArgu {
    public AddTracerArgu(String tracerId, String tracerAccount, String[] intendedStudentIds, eTarget target) {
        this.tracerId = tracerId;
        this.tracerAccount = tracerAccount;
        // The array is stored by reference, so later changes made by the caller show through here.
        this.intendedStudentIds = intendedStudentIds;
        this.target = target;
    }
    public String tracerId;

    public String tracerAccount;

    public String[] intendedStudentIds;

    public eTarget target; //0：公海用户； 1：我的学员
}
