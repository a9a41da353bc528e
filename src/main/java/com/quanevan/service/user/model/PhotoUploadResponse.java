/*
 * Upload response that adds the resulting file URL string to BaseResponse.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

public class PhotoUploadResponse extends BaseResponse {

	public String fileurl;
	
}
