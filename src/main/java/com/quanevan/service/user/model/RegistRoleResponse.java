/*
 * Response extending BaseResponse with a package-private resId string.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

public class RegistRoleResponse extends BaseResponse {

    String resId;

}
