/*
 * Base response with a list of SMessage entries and a hasHistoryData flag.
 */
package com.quanevan.service.message.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class MessageResponse extends BaseResponse {
    public List<SMessage> messages;
    public boolean hasHistoryData;
}
