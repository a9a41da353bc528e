package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

/**
 * Result of activating a code, including the course ids it made active.
 */
public class NgActiveResponse extends BaseResponse {

    public String srcCode;
    public String elementName;

    public eActiveType activeType;  //web激活 或 点读笔激活

    public String type; //绑定类型 0 激活 1 等课码下单 2 购买素材

    public String[] activeBookIds; //活动的课程id
}
