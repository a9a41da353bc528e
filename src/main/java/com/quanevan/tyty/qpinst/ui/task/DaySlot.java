package com.quanevan.tyty.qpinst.ui.task;

/**
 * One day of a serial task: its one-based day number, the label its day cell shows, and whether
 * the day already holds tasks.
 */
public class DaySlot {

    public int day;
    public String title;
    public boolean hasTask;

    public DaySlot(int day) {
        this.day = day;
        this.title = String.valueOf(day);
    }
}
