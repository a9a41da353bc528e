/*
 * Response wrapper holding one TimerArg for a live timer.
 */
package com.quanevan.service.live.model;

import com.quanevan.service.common.BaseResponse;

import java.io.Serializable;

public class LiveTimerResponse extends BaseResponse implements Serializable {
    public TimerArg timer;
}
