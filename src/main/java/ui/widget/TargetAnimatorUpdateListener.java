/*
 * Applies each frame of a ValueAnimator to one target, with type choosing both the target class
 * and how the animated value is used. Types 0, 5 and 6 expect an Integer value, and types 1 to 4,
 * 7 and 8 expect a Float. Any other type ignores the value and just invalidates a View. A value or
 * target of the wrong class fails with ClassCastException.
 */
package ui.widget;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import cn.forward.androids.views.ScrollPickerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.kyleduo.switchbutton.SwitchButton;

import app.path.SheetOffsetListener;
import app.holder.ItemHolder;

public final class TargetAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    public final int type;

    public final Object target;

    public TargetAnimatorUpdateListener(Object target, int type)
    {
        this.type = type;
        this.target = target;
    }

    public TargetAnimatorUpdateListener(ScrollPickerView view, int type)
    {
        this((Object) view, type);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator)
    {
        float f;
        switch (type) {
            case 0: {
                // Fraction of the duration played. Below 1 the frame is applied incrementally; at
                // 1 or above, the scroll is finished and snapped.
                f = (animator.getCurrentPlayTime()) * 1.0f / (float) animator.getDuration();
                int animatedValue = (int) animator.getAnimatedValue();

                ScrollPickerView view = (ScrollPickerView) target;
                if (f < 1.0f) {
                    if (view.z) {
                        // Only the change since the last frame is added to p, and the last value
                        // is kept in v when z is set, in u otherwise; e.g. values 0, 40, 90 add 40
                        // and then 50.
                        view.p = (view.p + animatedValue - view.v);
                        view.v = (animatedValue);
                    } else {
                        view.p = (view.p + animatedValue - view.u);
                        view.u = (animatedValue);
                    }
                    view.d();
                    view.invalidate();
                } else {
                    // Resetting u and v makes the next animation start its deltas from 0.
                    view.t = (false);
                    view.u = (0);
                    view.v = (0);
                    // 偏移不足半项时回到 0，否则移动一整项
                    if (view.p > 0.0f) {
                        if (view.p < view.i / 2) {
                            view.p = (0.0f);
                        } else {
                            view.p = view.i;
                        }
                    } else {
                        if (-view.p < view.i / 2) {
                            view.p = (0.0f);
                        } else {
                            view.p = -view.i;
                        }
                    }
                    view.d();

                    // p is cleared after d() has used the snapped value and before c() runs.
                    view.p = (0.0f);
                    view.c();
                    view.invalidate();
                }
                return;
            }
            case 1: {
                f = ((Float) animator.getAnimatedValue()).floatValue();
                // Forwarded only when the behavior's listener i is set.
                SheetOffsetListener listener = ((BottomSheetBehavior) target).i;
                if (listener != null) {
                    listener.onOffsetChanged(f);
                }
                return;
            }
            case 2: {
                f = ((Float) animator.getAnimatedValue()).floatValue();
                TextView textView = (TextView) target;
                // Both axes get the same value, so the text scales uniformly.
                textView.setScaleX(f);
                textView.setScaleY(f);
                return;
            }
            case 3: {
                float value = ((Float) animator.getAnimatedValue()).floatValue();
                SwitchButton.a((SwitchButton) target, value);
                return;
            }
            case 4: {
                f = ((Float) animator.getAnimatedValue()).floatValue();
                ((SheetOffsetListener) target).setOffset(f);
                return;
            }
            case 5: {
                int intValue = ((Integer) animator.getAnimatedValue()).intValue();
                CollapsingToolbarLayout layout = (CollapsingToolbarLayout) target;
                layout.setScrimAlpha(intValue);
                return;
            }
            case 6: {
                int intValue = (Integer) animator.getAnimatedValue();
                TabLayout tabLayout = (TabLayout) target;
                // The value is a horizontal scroll position; the vertical position stays at 0.
                tabLayout.scrollTo(intValue, 0);
                return;
            }
            case 7: {
                f = ((Float) animator.getAnimatedValue()).floatValue();
                View view = ((ItemHolder) target).view;
                view.setAlpha(f);
                return;
            }
            case 8: {
                f = (Float) animator.getAnimatedValue();
                TextInputLayout ui = (TextInputLayout) target;
                ui.a1.n(f);
                return;
            }
            default: {
                View hintView = (View) target;
                hintView.invalidate();
                return;
            }
        }
    }
}
