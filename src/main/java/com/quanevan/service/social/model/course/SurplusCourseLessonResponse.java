/*
 * Carries balance figures from the server as ints and derives three decisions by comparing
 * available with criticalTime and arrearsShutdownTime.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

public class SurplusCourseLessonResponse extends BaseResponse {


    public int total;//总课时或天数
    public int available;//剩余可用课时或天数
    public int criticalTime;//预警时间
    public int arrearsShutdownTime;//关机时间
    public int durationOfPrecharging;//充值时长

    /**
     * Example: available 10, criticalTime 5, arrearsShutdownTime 2 and period 8 leave 10 - 8 = 2,
     * which is <= 2, so the method returns true.
     */
    public boolean banArrangeCourse(int period) {
        return available < criticalTime || available - period <= arrearsShutdownTime;
    }

    public boolean banUseLive() {
        return available <= arrearsShutdownTime;
    }
    public boolean warningLive() {
        return available < criticalTime ;
    }
}
