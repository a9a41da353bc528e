/*
 * Received course message that adds a sender id and appends text and sender to the parent's string
 * form.
 */
package com.quanevan.ilive.bean;

public class CourseIMRecData extends CourseMsgData {

    public String senderId;

    public CourseIMRecData() {
    }

    public CourseIMRecData(String lid, eCmdType cmd, long time, String uid) {
        super(lid, cmd, time, uid);
    }

    @Override
    public String toString() {
        return super.toString() + ",text" + txt + ", senderId" + senderId;
    }
}
