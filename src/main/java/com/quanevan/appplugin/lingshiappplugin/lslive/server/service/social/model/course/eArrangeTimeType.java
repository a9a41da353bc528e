/*
 * Ways a schedule's times can be arranged.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

public enum eArrangeTimeType {
    once, cycle_day, cycle_week, cycle_month, calendar;

    public boolean isArrageTimeType(){
        // True for once and the three cycle kinds; only calendar yields false.
        return this==once || this==cycle_day || this==cycle_week || this==cycle_month ;
    }
}
