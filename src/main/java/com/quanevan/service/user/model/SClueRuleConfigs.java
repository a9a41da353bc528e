/*
 * Clue rule settings held as private strings plus two eCluesType values, each with a plain getter
 * and setter. The day counts, the number and the switches stay as text, so callers must parse or
 * compare them themselves.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.user.eCluesType;

public class SClueRuleConfigs {
    /**
     * Kept as a String, so a value such as "30" must be parsed before any arithmetic. It is null
     * when never set.
     */
    private String changeDays;//掉入公共资源池天数
    private String cluesNumber;//分配数量
    private String cluesNumberSwitch;
    private String cluesRecyclingSwitch;//线索回收开关 （y/n)
    private eCluesType cluesToEnter;//分配给谁
    private eCluesType recycleCluesEnter;//分配给谁
    private String followDays;//前提时间
    private String publicPondSwitch;//公共资源池开关 （y/n)

    public String getChangeDays() {
        return changeDays;
    }

    public String getCluesNumber() {
        return cluesNumber;
    }

    public String getCluesNumberSwitch() {
        return cluesNumberSwitch;
    }

    public String getCluesRecyclingSwitch() {
        return cluesRecyclingSwitch;
    }

    public eCluesType getCluesToEnter() {
        return cluesToEnter;
    }

    public eCluesType getRecycleCluesEnter() {
        return recycleCluesEnter;
    }

    public String getFollowDays() {
        return followDays;
    }

    public String getPublicPondSwitch() {
        return publicPondSwitch;
    }

    public void setChangeDays(String changeDays) {
        this.changeDays = changeDays;
    }

    public void setCluesNumber(String cluesNumber) {
        this.cluesNumber = cluesNumber;
    }

    public void setCluesNumberSwitch(String cluesNumberSwitch) {
        this.cluesNumberSwitch = cluesNumberSwitch;
    }

    public void setCluesRecyclingSwitch(String cluesRecyclingSwitch) {
        this.cluesRecyclingSwitch = cluesRecyclingSwitch;
    }

    public void setCluesToEnter(eCluesType cluesToEnter) {
        this.cluesToEnter = cluesToEnter;
    }

    /**
     * The parameter is named cluesToEnter, but this sets recycleCluesEnter and leaves cluesToEnter
     * unchanged.
     */
    public void setRecycleCluesEnter(eCluesType cluesToEnter) {
        this.recycleCluesEnter = cluesToEnter;
    }

    public void setFollowDays(String followDays) {
        this.followDays = followDays;
    }

    public void setPublicPondSwitch(String publicPondSwitch) {
        this.publicPondSwitch = publicPondSwitch;
    }
}
