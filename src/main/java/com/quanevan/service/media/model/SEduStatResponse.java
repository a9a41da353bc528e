/*
 * Response that carries a list of SScoreStat entries and one SFlowerStat.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class SEduStatResponse extends BaseResponse {

    public List<SScoreStat> scoreStat;

    public SFlowerStat flowerStat;
}
