/*
 * Serves three animator targets chosen by type: 0 a ScrollPickerView, 1 an x_2, and any other type
 * a ScrollingTabContainerView. onAnimationCancel sets the canceled flag for types 1 and 2, and
 * onAnimationEnd reads it, so an animation ended by cancel skips its end work. For type 0 and for
 * types above 2, only the constructor sets the flag.
 */
package ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ScrollingTabContainerView;
import androidx.recyclerview.widget.x_2;

import cn.forward.androids.views.ScrollPickerView;

public final class TargetAnimatorListener extends AnimatorListenerAdapter
{
    public final int type;

    public final Object target;

    public boolean canceled;

    public TargetAnimatorListener(Object target, int type)
    {
        this.type = type;
        this.target = target;
        canceled = false;
    }

    public TargetAnimatorListener(ScrollPickerView view, boolean canceled)
    {
        this(view, 0);
        this.canceled = canceled;
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
        switch (type) {
            case 1:
            case 2:
                canceled = true;
                break;
            default:
                super.onAnimationCancel(animation);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        switch (type) {
            case 1: {
                if (canceled) {
                    // Clearing here lets the next run of the same listener end normally.
                    canceled = false;
                    break;
                }
                x_2 s = (x_2) target;
                // Ending at value 0 sets A to 0 and calls f(0); any other end value sets A to 2
                // and redraws s.
                if ((Float) s.z.getAnimatedValue() == 0.0f) {
                    s.A = 0;
                    s.f(0);
                } else {
                    s.A = 2;
                    s.s.invalidate();
                }
                break;
            }
            default:
                if (!canceled) {
                    ((ScrollingTabContainerView) target).setVisibility(0);
                }
                break;
            case 0: {
                ScrollPickerView view = (ScrollPickerView) target;
                super.onAnimationEnd(animation);
                view.D = false;
                view.w = canceled;
                break;
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        switch (type) {
            case 2:
                ((ScrollingTabContainerView) target).setVisibility(0);
                // Reset so that a cancel from an earlier run does not stop the end callback from
                // showing the view again.
                canceled = false;
                break;
            default:
                super.onAnimationStart(animation);
        }
    }
}
