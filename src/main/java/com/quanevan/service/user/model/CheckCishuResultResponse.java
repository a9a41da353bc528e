/*
 * Response with a single boolean check result on top of the base fields.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

public class CheckCishuResultResponse extends BaseResponse {

	public boolean checkResult;
}
