package com.quanevan.tyty.common.model.user;

import com.quanevan.service.utils.LSLogUtils;

/**
 * Adds up how long something ran, in milliseconds, over the spans between start and pause.
 */
public class UserUsage {

    private int duration;
    /** When the running span began; 0 while paused. */
    private long markMillis;
    private final String flag;
    /** Counts start and pause calls since the last reset; getDuration gives 0 without any. */
    private int checkCount;

    public UserUsage() {
        this("UserUsage");
    }

    public UserUsage(String flag) {
        this.flag = flag;
    }

    public void reset() {
        duration = 0;
        checkCount = 0;
        markMillis = 0;
    }

    /**
     * 0 until start or pause has been called since the last reset.
     */
    public int getDuration() {
        if (checkCount < 1) {
            LSLogUtils.dAli("时长存在问题\nflag: " + flag);
            return 0;
        }
        return duration;
    }

    /**
     * Adds the running span up to now, if any, and goes on counting from now.
     */
    public void start() {
        checkCount++;
        if (checkCount == 1000) {
            // keeps the counter from overflowing
            checkCount = 10;
        }
        long now = System.currentTimeMillis();
        if (markMillis != 0) {
            duration += now - markMillis;
        }
        markMillis = now;
    }

    /**
     * Whether start or pause has been called since the last reset.
     */
    public boolean isStarted() {
        return checkCount > 0;
    }

    /**
     * Adds the running span up to now and stops counting.
     */
    public void pause() {
        start();
        markMillis = 0;
    }
}
