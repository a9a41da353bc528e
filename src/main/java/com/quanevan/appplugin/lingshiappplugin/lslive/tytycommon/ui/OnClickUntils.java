/*
 * Throttles click handling by time. The static lastClickTime is shared by the three time-based
 * checks, so a click accepted through any of them restarts the window for all callers. The View
 * variant instead keeps its own last time per view and tag key.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui;

import android.view.View;

public class OnClickUntils {
    //最短点击时间
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starts at 0, so the first check after the process starts passes.
     */
    private static long lastClickTime;

    /**
     * Uses the default 1000 ms window: clicks at 5000, 5600 and 6000 ms return true, false and
     * true, because a rejected click does not move lastClickTime.
     */
    public static boolean isDispatchClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
            lastClickTime = curClickTime;
        }
        return flag;
    }

    /**
     * 非系统提供的点击控制，自定义最短点击时间
     *
     * @param milisecond 自定义最短时间
     * @return true: 代表是有效点击；false：代表是点击太快，不可点击事件；
     */
    public static boolean isDispatchClickWithout(int milisecond) {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= milisecond) {
            flag = true;
        }
        if (flag) {
            //时间差大于这个值，才能更新最后一次点击时间
            lastClickTime = curClickTime;
        }
        return flag;
    }

    /**
     * 非系统提供的点击控制，自定义最短点击时间
     *
     * @param milisecond 自定义最短时间
     * @return true: 代表是有效点击；false：代表是点击太快，不可点击事件；
     */
    public static boolean isDispatchClick(int milisecond) {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= milisecond) {
            flag = true;
            lastClickTime = curClickTime;
        }
        return flag;
    }

    /**
     * 支持同一个页面中不同的按钮多次点击事件，互不干扰
     *
     * @param view 每一个按钮
     * @param flag 需要传一个每个按钮的唯一标识
     */
    public static boolean isDispatchClick(View view, int flag) {
        boolean isNotQuickClick;
        long lastClick = 0;
        if (view.getTag(flag) != null) {
            lastClick = (long) view.getTag(flag);
        }
        long curClickTime = System.currentTimeMillis();
        long timeD = curClickTime - lastClick;
        if (timeD >= MIN_CLICK_DELAY_TIME) {
            isNotQuickClick = true;
        } else {
            isNotQuickClick = false;
        }
        // The time is stored even for rejected clicks, so taps kept under 1000 ms apart go on
        // being rejected; the key must be a resource id, as View.setTag(int, Object) requires.
        view.setTag(flag, curClickTime);
        return isNotQuickClick;
    }
}
