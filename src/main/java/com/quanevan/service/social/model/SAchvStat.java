/*
 * Plain integer counters: stars, tasks done and total, flowers and thumbs.
 */
package com.quanevan.service.social.model;

public class SAchvStat {

    public int star;

    public int taskDone;

    public int taskTotal;

    public int flower;

    public int thumb;

}
