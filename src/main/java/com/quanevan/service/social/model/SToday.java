/*
 * Plain data holder for one date: a lesson count plus per-activity durations and an agc count.
 */
package com.quanevan.service.social.model;

public class SToday {
    public String date;

    public int totalLessons;

    public int listenDur;

    public int agcNum;

    public int recordDur;

    public int readDur;

    public int agcDur;

    public int dubbingDur;

    public int examDur;

    public int learnTimeDur;
}
