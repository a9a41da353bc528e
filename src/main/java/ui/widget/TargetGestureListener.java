/*
 * Handles gestures for two targets fixed by the constructor. Type 0 drives a ScrollPickerView
 * through down, fling and tap, and type 1 starts a drag on an I_2 from a long press. onDown
 * records in scrolling whether s, t or D was set on the picker when the finger went down.
 * onSingleTapUp of the same gesture reads that flag, so a tap on a moving picker calls f() instead
 * of selecting. For type 1, scrolling starts true and this class never changes it.
 */
package ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.E0_2;
import androidx.recyclerview.widget.I_2;

import cn.forward.androids.views.ScrollPickerView;

public final class TargetGestureListener extends GestureDetector.SimpleOnGestureListener
{
    public final int type;

    public final Object target;

    public boolean scrolling;

    public TargetGestureListener(ScrollPickerView target)
    {
        this.type = 0;
        this.target = target;
        scrolling = false;
    }

    public TargetGestureListener(I_2 target)
    {
        this.type = 1;
        this.target = target;
        scrolling = true;
    }

    @Override
    public final boolean onDown(MotionEvent e)
    {
        switch (type) {
            case 0: {
                ScrollPickerView view = (ScrollPickerView) target;
                // When d is set, the parent is asked not to intercept, so it cannot take over this
                // gesture's moves.
                if (view.d) {
                    ViewParent v = view.getParent();
                    if (v != null) {
                        v.requestDisallowInterceptTouchEvent(true);
                    }
                }
                scrolling = view.s || view.t || view.D;
                view.c();
                view.n = e.getY();
                view.o = e.getX();
                return true;
            }
            default: {
                return true;
            }
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        switch (type) {
            case 0: {
                ScrollPickerView outer = (ScrollPickerView) target;
                if (outer.b) {
                    outer.c();
                    // ScrollPickerView.a receives the current p along with the x velocity when z
                    // is set, or the y velocity otherwise.
                    if (outer.z) {
                        ScrollPickerView.a(outer, outer.p, velocityX);
                    } else {
                        ScrollPickerView.a(outer, outer.p, velocityY);
                    }
                }
                return true;
            }
            default: {
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        }
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
        switch (type) {
            case 1: {
                if (scrolling) {
                    I_2 w = (I_2) target;
                    View c = w.h(e);
                    if (c != null) {
                        E0_2 viewHolder = w.r.M(c);
                        if (viewHolder != null) {
                            // No drag starts unless m.hasDragFlag returns true for this holder.
                            if (!w.m.hasDragFlag(w.r, viewHolder)) {
                                return;
                            }
                            int index = e.getPointerId(0);
                            // Acts only when the first pointer's id matches l. Its index is then
                            // looked up, its coordinates are stored in d and e, and i and h are
                            // zeroed. w.m(viewHolder, 2) is called only if long-press drag is
                            // enabled.
                            if (index == w.l) {
                                index = e.findPointerIndex(w.l);
                                float x = e.getX(index);
                                float y = e.getY(index);
                                w.d = x;
                                w.e = y;
                                w.i = 0.0f;
                                w.h = 0.0f;
                                if (w.m.isLongPressDragEnabled()) {
                                    w.m(viewHolder, 2);
                                }
                            }
                        }
                    }
                }
                break;
            }
            default: {
                super.onLongPress(e);
            }
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        switch (type) {
            case 0: {
                float d = e.getY();
                float x;
                ScrollPickerView view = (ScrollPickerView) target;

                view.n = d;
                view.o = e.getX();
                // With z set, the comparison uses x and takes m from l; otherwise it uses y and
                // takes m from k.
                if (view.z) {
                    view.m = view.l;
                    x = view.o;
                } else {
                    view.m = view.k;
                    x = view.n;
                }
                if (view.y && !scrolling) {
                    // Example with m = 200 and i = 100: a tap at 250 clicks, a tap at 150 calls
                    // b(100), and a tap at 320 calls b(-100).
                    if (x >= view.m && x <= view.m + view.i) {
                        view.performClick();
                    } else if (x < view.m) {
                        view.b(view.i);
                    } else {
                        view.b(-view.i);
                    }
                } else {
                    view.f();
                }
                return true;
            }
            default:
                return super.onSingleTapUp(e);
        }
    }
}
