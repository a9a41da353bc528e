/*
 * Single-method listener that is handed a CourseIMRecData object for each message received.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback;

import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;

/**
 * 接收到消息后的回调
 *
 */
public interface iReceiveCustomMessageListener {
    void onReceive(CourseIMRecData msgData);
}
