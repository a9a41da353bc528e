/*
 * Registration check response. hasCanRegister reads false when it is never set.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

public class RegisterCheckInfoRes extends BaseResponse {

    public boolean hasCanRegister;//是否可以注册，true：可以 false：不可以
}
