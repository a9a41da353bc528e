/*
 * Response carrying the updated page cover module after a cover change.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

public class ChangeCoverResponse extends BaseResponse {

    public InstPageCover pageModule;
}
