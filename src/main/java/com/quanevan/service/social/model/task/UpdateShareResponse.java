/*
 * Response to updating a share; it returns a resource id and defines one service error code.
 */
package com.quanevan.service.social.model.task;

import com.quanevan.service.common.BaseResponse;

public class UpdateShareResponse extends com.quanevan.service.social.model.AssignedResponse {
    /**
     * 不允许修改任务投稿
     */
    public static final int kErrorCode_Service_Unsupport_ModifyPushedTask = 6041;
    public int resId;
}
