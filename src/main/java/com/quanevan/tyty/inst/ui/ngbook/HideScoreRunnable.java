/*
 * Runs 1350 ms after the score zoom-in ends and zooms the score text out over 400 ms, handing
 * itself to HideScoreAnimationListener.
 */
package com.quanevan.tyty.inst.ui.ngbook;

class HideScoreRunnable implements Runnable {

    final ScoreAnimationListener listener;

    @Override
    public void run() {
        NGWordShowActivity.zoomOut(NGWordShowActivity.getScoreText(listener.activity), 400, new HideScoreAnimationListener(this));
    }

    HideScoreRunnable(final ScoreAnimationListener listener) {
        this.listener = listener;
    }
}
