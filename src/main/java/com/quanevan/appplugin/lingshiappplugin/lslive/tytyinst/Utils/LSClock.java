/*
 * Elapsed-time display. startTimer seeds a millisecond count from the DateUtils delta between now
 * and beginTime. A task scheduled with 1000 ms then formats the count on each run, posts it to the
 * main thread and adds one second. stopTimeClock cancels that task.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.scheduler.iScheduleHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.DateUtils;

/**
 * 描述 ：计时器
 */
public class LSClock
{
    private long startTime;
    private iScheduleHolder timeSchedule;

    public void startTimer(String beginTime, final onShowTime onShowTime)
    {
        long t = DateUtils.getTimeDelta(DateUtils.getNowString(),beginTime);
        // A negative delta is clamped to 0, so the count never starts below zero.
        startTime = t > 0 ? t : 0;
        // A second startTimer while a task exists only resets the count; the existing task and its
        // original callback stay.
        if (null == timeSchedule)
        {
            timeSchedule = Global.common.scheduler.schedule(new Runnable()
            {
                @Override
                public void run()
                {
                    // The string is formatted before the increment, so the first display shows the
                    // starting count.
                    final String timeStr = DateUtils.millis2FormatString(startTime);
                    Global.var.mainthreadHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            onShowTime.onShowTime(timeStr);
                        }
                    });
                    startTime += 1000L;
                }
            }, 1000, true);
        }
    }

    public void stopTimeClock()
    {
        if (timeSchedule != null)
        {
            timeSchedule.cancel();
            // Clearing the field lets the next startTimer create a new task.
            timeSchedule = null;
        }
    }

    public interface onShowTime
    {
        void onShowTime(String strTime);
    }
}
