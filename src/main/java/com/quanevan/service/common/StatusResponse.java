package com.quanevan.service.common;

/**
 * The reply to the signed-in user's status refresh; the screens that ask for it only wait for it.
 */
public class StatusResponse extends BaseResponse {
}
