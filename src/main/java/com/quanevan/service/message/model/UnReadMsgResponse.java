/*
 * Base response with three unread counts: friends, workcell and other info.
 */
package com.quanevan.service.message.model;

import com.quanevan.service.common.BaseResponse;

public class UnReadMsgResponse extends BaseResponse {

    public int friendsCount;
    public int workcellCount;
    public int otherInfoCount;
}
