package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

/**
 * Result of a code lookup. The boolean flags decide whether the app offers activation.
 */
public class NgCodeInfoResponse extends BaseResponse {

    public String srcCode;
    public String elementName;
    public String type; //绑定类型 0 激活 1 等课码下单 2 购买素材

    public eSubType subType; //zero:零元激活
    public boolean hasBindPaidLecture;
    public boolean paidLectureHasActive; // true 当前课程需要激活

    public boolean hasActiveContent; // true 底部显示激活按钮

    public NgActiveCodeInfo activeCodeInfo; //没有绑定从web激活 有绑定，从app激活
}
