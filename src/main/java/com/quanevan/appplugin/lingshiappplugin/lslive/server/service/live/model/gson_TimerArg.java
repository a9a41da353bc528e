/*
 * Wraps a single TimerArg in a public field with the capitalized name Timer.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model;

public class gson_TimerArg {
    public TimerArg Timer;

    public gson_TimerArg(TimerArg timer) {
        Timer = timer;
    }
}
