/*
 * Runs on the UI thread after the renderer accepts the media URI: it sends Play, starts the
 * one-second position polling, and starts usage tracking if a UserUsage was set.
 */
package com.quanevan.tyty.common.customView;

class PlayStartedTask implements Runnable {
    final SetUriAction action;

    PlayStartedTask(SetUriAction setUriAction) {
        this.action = setUriAction;
    }

    @Override
    public void run() {
        this.action.task.callback.view.play();
        TVControlView.startProgressTimer(this.action.task.callback.view);
        if (TVControlView.getUserUsage(this.action.task.callback.view) != null) {
            TVControlView.getUserUsage(this.action.task.callback.view).start();
        }
    }
}
