package com.quanevan.service.common;

/**
 * The service facades under the name some screens use; see ServiceApi.
 */
public class AccountService extends ServiceApi {
}
