package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model;

/**
 * State of the live-class timer: timeType is "asc" or "desc", timeStatus "start", "continue",
 * "pause", "end" or "ongoing".
 */
public class TimerArg {
    public String lectureId;
    public int displayTime;
    public String timeType;
    public String timeStatus;
    public String role = "";

    public TimerArg() {
        this.timeType = "";
        this.timeStatus = "";
    }

    public TimerArg(String lectureId, int displayTime, String timeType, String timeStatus) {
        this.lectureId = lectureId;
        this.displayTime = displayTime;
        this.timeType = timeType;
        this.timeStatus = timeStatus;
    }
}
