/*
 * Handle from the scheduler; cancel stops any further runs of its task.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.scheduler;

public interface iScheduleHolder {

    public void cancel();
}
