/*
 * Middle step of the score display: as the score text starts zooming in, the frame animation on
 * the score image starts. When the zoom-in ends, HideScoreRunnable is posted 1350 ms later on
 * AppContext.flags.uiHandler and AppContext's shared audio player is stopped. The fields carry the
 * activity, drawable and advance flag down that chain.
 */
package com.quanevan.tyty.inst.ui.ngbook;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;

import com.quanevan.tyty.common.app.AppContext;

class ScoreAnimationListener implements Animation.AnimationListener {

    final NGWordShowActivity activity;
    final AnimationDrawable background;
    final boolean advance;

    @Override
    public void onAnimationEnd(Animation animation) {
        AppContext.flags.uiHandler.postDelayed(new HideScoreRunnable(this), 1350L);

        AppContext.audioPlayer.stop();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        background.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    ScoreAnimationListener(final NGWordShowActivity activity, final AnimationDrawable background, final boolean advance) {
        this.activity = activity;
        this.background = background;
        this.advance = advance;
    }
}
