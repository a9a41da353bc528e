/*
 * Response carrying one SIntentionStudent in data, null until set.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class CheckInCycleBinResponse extends BaseResponse {

   public SIntentionStudent data;
}
