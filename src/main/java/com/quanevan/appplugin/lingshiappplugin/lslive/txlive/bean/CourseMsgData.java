/*
 * Course message body that adds a lesson id, text and seat-id list to IMCustomMsgBase. The
 * constructors set command, time and user through the base, then the lesson id.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean;

import java.util.List;

public class CourseMsgData extends IMCustomMsgBase {
    //课程ID
    public String lid;

    //文本内容
    public String txt;

    //座位ID集合
    public List<String> sl;

    public void SetSeatList(List<String> seatList) {
        this.sl = seatList;
    }

    public CourseMsgData() {
        super();
    }

    public CourseMsgData(String lessonId, eCmdType cmd, long time) {
        super(cmd, time);

        this.lid = lessonId;
    }

    public CourseMsgData(String lessonId, eCmdType cmd, long time, String uid) {
        super(cmd, time, uid);

        this.lid = lessonId;
    }

    /**
     * Copies field by field. sl is assigned, not duplicated, so the copy and the original share
     * one list object.
     */
    public CourseMsgData(CourseMsgData copyData) {
        super(copyData);

        this.lid = copyData.lid;
        this.txt = copyData.txt;
        this.sl = copyData.sl;
    }
}
