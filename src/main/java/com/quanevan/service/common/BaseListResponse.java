package com.quanevan.service.common;

/**
 * A reply that carries one page of a list.
 */
public class BaseListResponse extends BaseResponse {
}
