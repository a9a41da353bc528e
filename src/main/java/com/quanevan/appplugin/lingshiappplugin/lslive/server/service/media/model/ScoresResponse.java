/*
 * Carries scores and flower statistics; isExceedDayLimit is true only for the inherited code
 * -6003, and isScored only for -6000.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.ArrayList;

public class ScoresResponse extends ServiceResponse {
    public ArrayList<SScore> scores;
    public SFlowerStat flowerStat;
    public boolean isExceedDayLimit(){
        return code==-6003;
    }
    public boolean isScored(){
        return code==-6000;
    }
}
