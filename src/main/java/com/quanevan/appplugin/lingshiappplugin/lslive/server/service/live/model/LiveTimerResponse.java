/*
 * Service response that adds a live countdown, as a public TimerArg field, to whatever
 * ServiceResponse carries.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.io.Serializable;

/**
 * 直播倒计时
 */

public class LiveTimerResponse extends ServiceResponse implements Serializable {
    public TimerArg timer;
}
