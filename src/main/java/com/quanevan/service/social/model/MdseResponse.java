/*
 * Response wrapping a single SMdse object under data.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class MdseResponse extends BaseResponse {

   public SMdse data;
}
