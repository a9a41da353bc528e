/*
 * Interface for one chat message: its peer, sender, id and timestamp, the wrapped V2TIMMessage,
 * and a cursor that hands out its elements one at a time.
 */
package com.quanevan.ilive.bean.msg;

import com.tencent.imsdk.v2.V2TIMMessage;

public interface IIMMessage {
    public String getPear();
    public String getSender();
    public boolean isSelf();
    public long timestamp();
    public String getMsgId();


    /**
     * Each call returns the following element, and resetNextElem moves the cursor back to the
     * first one.
     */
    public LSIMMessageElem getNextElem();
    public void resetNextElem();
    public int getMsgPriority();
    public V2TIMMessage getTIMMessage();

}
