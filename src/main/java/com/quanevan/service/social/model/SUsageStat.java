/*
 * Plain data holder for summed durations per activity type.
 */
package com.quanevan.service.social.model;

public class SUsageStat {

    public int listenDur;

    public int recordDur;

    public int readDur;

    public int agcDur;

    public int dubbingDur;

    public int examDur;

    public int videoDur;

    public int examinationPaperDur;

    public int wordBookDur;

}
