/*
 * Response whose only added field is the subject as a String.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

public class ServerSubjectResponse extends BaseResponse {
    public String subject;
}
