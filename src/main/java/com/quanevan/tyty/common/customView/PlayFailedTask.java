package com.quanevan.tyty.common.customView;

import com.quanevan.service.utils.LSLogUtils;

/**
 * Setting the URI failed, so usage tracking is paused. Polling was never started, so completion
 * will never fire.
 */
class PlayFailedTask implements Runnable {
    final SetUriAction action;
    final String errorMessage;

    PlayFailedTask(SetUriAction setUriAction, String errorMessage) {
        this.action = setUriAction;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        if (TVControlView.getUserUsage(this.action.task.callback.view) != null) {
            TVControlView.getUserUsage(this.action.task.callback.view).pause();
        }
        LSLogUtils.dAli(TVControlView.getTag(this.action.task.callback.view) + "play失败了  defaultMsg " + this.errorMessage);
    }
}
