/*
 * A course message with the sender's id added to CourseMsgData. toString appends the text and
 * sender to the inherited Object class-and-hash form.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean;

public class CourseIMRecData extends CourseMsgData {

    //发送人的ID
    public String senderId;

    @Override
    public String toString() {
        return super.toString() + ",text" + txt + ", senderId" + senderId;
    }

    public CourseIMRecData() {
        super();
    }

    public CourseIMRecData(String lessonId, eCmdType cmd, long time, String uid) {
        super(lessonId, cmd, time, uid);
    }
}
