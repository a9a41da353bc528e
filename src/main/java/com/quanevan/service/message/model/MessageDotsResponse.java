/*
 * Base response carrying a list of message dots, each an SMessageDot.
 */
package com.quanevan.service.message.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class MessageDotsResponse extends BaseResponse {
    public List<SMessageDot> dots;
}
