/*
 * Response carrying the share draft the server created for editing.
 */
package com.quanevan.service.social.model.task;

import com.quanevan.service.common.BaseResponse;

public class CreateShareDraftResponse extends BaseResponse {

    public WorkcellShareDraftArgu editDraft;

}
