/*
 * Builds a custom IM message that carries a group id and text; because the constructor is private,
 * instances come only from the static create factory.
 */
package com.quanevan.tyty.common.thirdparty.im;

import com.quanevan.ilive.bean.IMCustomMsgBase;
import com.quanevan.ilive.bean.eCmdType;

public class ChatIMData extends IMCustomMsgBase {
    public String groupId;
    public String text;

    /**
     * Stores cmdType.id rather than the enum itself, so a null cmdType throws here.
     */
    private ChatIMData(String groupId, String text, eCmdType cmdType, String userId, long timestamp){
        this.groupId = groupId;
        this.text = text;
        this.cmd = cmdType.id;
        this.uid = userId;
        this.t = timestamp;
    }

    public static ChatIMData create(String groupId, String text, eCmdType cmdType, String userId, long timestamp){
        return new ChatIMData(groupId, text, cmdType, userId, timestamp);
    }
}
