/*
 * Publish-record status response: id, record status, workcell type, error message, creation time
 * as text and an under-review flag.
 */
package com.quanevan.service.social.model.task;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.ePubWorkcellTypeEnum;

public class GetPubStatusResponse extends BaseResponse {
    public String id;

    public eRecordStatus recordStatus;

    public ePubWorkcellTypeEnum pubWorkcellType;

    public String errorMessage;

    public String dateCreated;
    /**
     * 正在审核
     */
    public boolean onCheck;

}
