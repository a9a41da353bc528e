/*
 * Paged list of SWorkcell with total, count and startPos; queryResource and queryPubWorkCellV2
 * decode into it.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class WorkcellsResponse extends BaseResponse {

    public int total;
    public int count;
    public int startPos;
    public List<SWorkcell> workcells;
}
