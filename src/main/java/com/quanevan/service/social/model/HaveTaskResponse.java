/*
 * Response carrying one boolean: whether a task exists.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class HaveTaskResponse extends BaseResponse {
    public boolean haveTask;
}
