/*
 * Study check-in share result: the share URL, the data with reward details, and the id used to
 * claim the reward.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class ShareStudyClockRecordResponse extends BaseResponse
{
    public String    url;         // 本次分享的URL
    public SShareStudyClockRecord dataInfo;    // 分享数据，包含奖励信息
    public String id;//shareId，领取奖励使用
}
