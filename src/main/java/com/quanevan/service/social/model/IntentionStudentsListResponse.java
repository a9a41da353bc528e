/*
 * Response whose data field holds one IntentionStudentsList page.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class IntentionStudentsListResponse extends BaseResponse {
    public IntentionStudentsList data;
}
