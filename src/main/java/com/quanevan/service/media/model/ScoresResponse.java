/*
 * Score list response with flower statistics, plus helpers that test the inherited result code.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

import java.util.ArrayList;

public class ScoresResponse extends BaseResponse {
    public ArrayList<SScore> scores;
    public SFlowerStat flowerStat;

    public boolean isExceedDayLimit(){
        // 超出每日打分限制
        return code == -6003;
    }

    /**
     * True only when code is -6000; a -6003 response answers false here and true in
     * isExceedDayLimit.
     */
    public boolean isScored() {
        return code == -6000;
    }

}
