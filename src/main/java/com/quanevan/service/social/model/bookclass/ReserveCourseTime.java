/*
 * Describes one teacher time slot in one of three ways, depending on the constructor used. It can
 * be a weekday with start and end times and a repeat flag, a reservation start and end, or display
 * text. It also carries rest dates and a month day. It builds string keys and descriptions from
 * the weekday and times, and a bit mask for the day.
 */
package com.quanevan.service.social.model.bookclass;

import java.io.Serializable;

/**
 * 老师可预约时间描述类
 */

public class ReserveCourseTime  implements Serializable{
    private String endTime;                 //结束时间
    private boolean everyDay;               //是否重复
    private String startTime;               //开始时间

    private String context;                 //格式化后输出显示文字
    private String reserveStartTime;        //预约时间开始时间
    private String reserveEndTime;          //预约时间结束时间

    private String restStartDate;           //老师休息开始时间
    private String restEndDate;             //老师休息结束时间

    private int monthDay;                   //每月日期

    private int weekday;

    /**
     * Starts as DEFAULT rather than null, whichever constructor is used.
     */
    private eReservationTimeStatus timeType = eReservationTimeStatus.DEFAULT;

    public ReserveCourseTime(){

    }

    /**
     * Joins weekday, start, end and repeat flag with spaces; weekday 1 from "09:00" to "10:00",
     * not repeated, gives "1 09:00 10:00 false".
     */
    public String getStringDescription(){
        return String.format("%s %s %s %s",weekday,startTime,endTime,everyDay);
    }

    /**
     * Gives the same text as getTimeStr, start and end joined by a hyphen; null times print as
     * "null".
     */
    public String getStringKey(){
        return String.format("%s-%s",startTime,endTime);
    }

    public String getTimeStr(){
        return String.format("%s-%s",startTime,endTime);
    }

    /**
     * Sets only the display text; weekday stays 0 and the times stay null.
     */
    public ReserveCourseTime(String context){
        this.context = context;
    }

    public ReserveCourseTime(int weekday,boolean everyDay,String startTime,String endTime){
        this.weekday = weekday;
        this.everyDay = everyDay;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Sets only the reservation start and end, not startTime or endTime, so getStringKey gives
     * "null-null" for such an object.
     */
    public ReserveCourseTime(String reserveStartTime,String reserveEndTime){            //预约时间构造函数
        this.reserveStartTime = reserveStartTime;
        this.reserveEndTime = reserveEndTime;
    }

    /**
     * Sets bit 8 when everyDay is true, else the bit at weekday; weekday 3 gives 1 << 3 = 8, and
     * everyDay gives 256.
     */
    public int getBitOperation(){
        return 1 << (isEveryDay() ? 8 : weekday);
    }

    public String getContext() {
        return context;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getMonthDay() {
        return monthDay;
    }

    public String getReserveEndTime() {
        return reserveEndTime;
    }

    public String getReserveStartTime() {
        return reserveStartTime;
    }

    public String getRestEndTime() {
        return restEndDate;
    }

    public String getRestStartTime() {
        return restStartDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public eReservationTimeStatus getTimeType() {
        return timeType;
    }

    public int getWeekday() {
        return weekday;
    }

    public boolean isEveryDay() {
        return everyDay;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEveryDay(boolean everyDay) {
        this.everyDay = everyDay;
    }

    public void setMonthDay(int monthDay) {
        this.monthDay = monthDay;
    }

    public void setReserveEndTime(String reserveEndTime) {
        this.reserveEndTime = reserveEndTime;
    }

    public void setReserveStartTime(String reserveStartTime) {
        this.reserveStartTime = reserveStartTime;
    }

    public void setRestEndTime(String restEndDate) {
        this.restEndDate = restEndDate;
    }

    public void setRestStartTime(String restStartDate) {
        this.restStartDate = restStartDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimeType(eReservationTimeStatus timeType) {
        this.timeType = timeType;
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }
}
