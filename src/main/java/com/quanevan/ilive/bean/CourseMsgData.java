/*
 * Course message with a lesson id, typed text and a seat list, built from a command and time or
 * copied from another message.
 */
package com.quanevan.ilive.bean;

import java.util.List;

public class CourseMsgData extends IMCustomMsgBase {

    public String lid;
    // 打字消息
    public String txt;

    // 座位列表
    public List<String> sl;

    public CourseMsgData(CourseMsgData data) {
        super(data);
        lid = data.lid;
        txt = data.txt;
        // The list reference is shared, not copied, so changes through either object show in both.
        sl = data.sl;
    }

    public CourseMsgData() {

    }

    public CourseMsgData(String lid, eCmdType cmd, long time) {
        super(cmd, time);
        this.lid = lid;
    }

    public CourseMsgData(String lid, eCmdType cmd, long time, String uid) {
        super(cmd, time, uid);
        this.lid = lid;
    }

    public void SetSeatList(List<String> list) {
        sl = list;
    }
}
