/*
 * Response carrying one dubbing video object in a single field.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class DubbingResponse extends BaseResponse {
	public SDubbingVideo dubbingVideo;
}
