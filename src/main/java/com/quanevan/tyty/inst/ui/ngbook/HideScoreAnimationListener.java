/*
 * Last step of the score display, run when the score text's zoom-out ends: it clears and hides the
 * score text and image and stops the frame animation. It then moves the pager forward only when
 * the advance flag, carried down from showScoreAnimation, is set.
 */
package com.quanevan.tyty.inst.ui.ngbook;

import android.view.View;
import android.view.animation.Animation;

class HideScoreAnimationListener implements Animation.AnimationListener {

    final HideScoreRunnable runnable;

    @Override
    public void onAnimationEnd(Animation animation) {

        NGWordShowActivity.getScoreText(runnable.listener.activity).setText("");
        runnable.listener.background.stop();
        NGWordShowActivity.getScoreAniImage(runnable.listener.activity).setVisibility(View.GONE);
        NGWordShowActivity.getScoreText(runnable.listener.activity).setVisibility(View.GONE);

        if (runnable.listener.advance) {
            NGWordShowActivity.getCardPager(runnable.listener.activity).nextPage();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    HideScoreAnimationListener(final HideScoreRunnable runnable) {
        this.runnable = runnable;
    }
}
