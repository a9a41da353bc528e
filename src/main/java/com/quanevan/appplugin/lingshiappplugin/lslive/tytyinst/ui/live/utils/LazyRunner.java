/*
 * Throttles a runnable so it runs at most once per period, measured in milliseconds.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.utils;

public class LazyRunner {
    private final long mPeriod;
    private long mPreRunTime;

    public LazyRunner(long period) {
        //第对象传递个时间大小，然后在第2次调用run（）时，间隔大于这个值才执行真正的runnable
        mPeriod=period;
    }

    public void run(Runnable runnable) {
        long currentTime=System.currentTimeMillis();
        // Skipped calls do not reset the timer. With a period of 1000, calls at 0, 400 and 1000 ms
        // run only the first and the third.
        if (mPreRunTime==0 || (currentTime-mPreRunTime) >= mPeriod) {
            mPreRunTime = currentTime;
            runnable.run();
        }

    }
}
