/*
 * Extends SUser with two private flags for whether the teacher is in the class and whether they
 * are a manager, both false until their setters run.
 */
package com.quanevan.service.user.model;

public class SUserTeacher extends SUser {

    private boolean inClass; // 老师
    private boolean manager; // 管理员

    //---------------------【开放API】----------------------------
    public boolean isInClass() {
        return inClass;
    }

    public boolean isManager() {
        return manager;
    }

    public void setInClass(boolean inClass) {
        this.inClass = inClass;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }
}
