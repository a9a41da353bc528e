/*
 * Response wrapping a single workcell share as returned by the server.
 */
package com.quanevan.service.social.model.task;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.SWorkcell;

public class WorkcellShareContentResponse extends BaseResponse {

    public SWorkcell workcellShare;

}
