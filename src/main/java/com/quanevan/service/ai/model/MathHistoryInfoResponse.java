/*
 * Response with two counts, both held as strings rather than numbers.
 */
package com.quanevan.service.ai.model;

import com.quanevan.service.common.BaseResponse;

public class MathHistoryInfoResponse extends BaseResponse {
    public String contentCount; // 完成实验数量
    public String recordCount;// 实验报告数量
}
