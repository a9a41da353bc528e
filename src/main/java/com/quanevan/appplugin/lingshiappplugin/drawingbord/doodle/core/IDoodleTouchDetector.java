package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core;

import android.view.MotionEvent;

/**
 * 触摸事件检测器
 */
public interface IDoodleTouchDetector {
    /**
     * 处理事件
     * @param event event
     * @return 是否消费事件
     */
    boolean onTouchEvent(MotionEvent event);
}
