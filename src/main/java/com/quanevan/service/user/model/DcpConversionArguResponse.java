/*
 * Response with the converted results as a string array.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

public class DcpConversionArguResponse extends BaseResponse {

	public String[] resultList; // 转换结果列表
}
