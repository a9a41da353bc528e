/*
 * Describes one IM message: its sender, peer, id, priority and timestamp, plus an element cursor
 * that getNextElem advances and resetNextElem rewinds.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg;

import com.tencent.imsdk.v2.V2TIMMessage;

public interface IIMMessage {

    boolean isSelf();

    String getPear();
    String getSender();
    String getMsgId();
    int getMsgPriority();
    long timestamp();

    LSIMMessageElem getNextElem();
    void resetNextElem();

    V2TIMMessage getTIMMessage();

}
