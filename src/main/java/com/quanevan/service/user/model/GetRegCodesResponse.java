/*
 * Response carrying a list of registration codes.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

import java.util.ArrayList;

public class GetRegCodesResponse extends BaseResponse {

	public ArrayList<SRegCode> regCodes;
}
