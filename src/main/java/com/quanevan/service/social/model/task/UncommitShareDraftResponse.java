/*
 * Response carrying an uncommitted share draft and a hasDraft flag beside it.
 */
package com.quanevan.service.social.model.task;

import com.quanevan.service.common.BaseResponse;

public class UncommitShareDraftResponse extends BaseResponse {

    public WorkcellShareDraftArgu editDraft;
    public boolean hasDraft;
}
