/*
 * Tracks whether an animation on a view is running and, for an ActionBarContextView, calls that
 * class's static hooks when the animation ends or is cancelled.
 */
package ui.fab;

import animation.AnimatorListener;

import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabAnimatorListener implements AnimatorListener {

    public boolean animating = false;
    public final View view;
    /**
     * Passed to ActionBarContextView.b on cancel; stays VISIBLE unless the owner changes it first.
     */
    public int visibility = View.VISIBLE;

    public FabAnimatorListener(FloatingActionButton view) {
        this.view = view;
    }

    public FabAnimatorListener(ActionBarContextView view) {
        this.view = view;
        this.animating = false;
    }

    @Override
    public void onAnimationStart() {
        animating = true;
    }

    @Override
    public void onAnimationEnd() {
        if (view instanceof ActionBarContextView) {
            ActionBarContextView.a((ActionBarContextView) view);
        }
        animating = false;
    }

    @Override
    public void onAnimationCancel() {
        // Acts only when animating is false and the view is an ActionBarContextView; then it
        // clears f and passes the stored visibility to b.
        if (animating || !(view instanceof ActionBarContextView)) {
            return;
        }
        ActionBarContextView contextView = (ActionBarContextView) view;
        contextView.f = null;
        ActionBarContextView.b(contextView, this.visibility);
    }
}
