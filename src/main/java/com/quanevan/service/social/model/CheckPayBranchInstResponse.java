/*
 * Response with two boolean flags, hasPayBranchInst and payBranchInst, both false by default.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class CheckPayBranchInstResponse extends BaseResponse {

    public boolean hasPayBranchInst;
    public boolean payBranchInst;
}
