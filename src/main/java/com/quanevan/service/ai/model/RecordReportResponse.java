/*
 * Response that adds no fields, so only what BaseResponse defines comes back.
 */
package com.quanevan.service.ai.model;

import com.quanevan.service.common.BaseResponse;

public class RecordReportResponse extends BaseResponse {
}
