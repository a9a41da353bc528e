package com.quanevan.tyty.common.tools;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quanevan.common.UI.activity.BaseActivity;

import w8.LoadCallback;

/**
 * Layout listeners for a screen's window: they follow the soft keyboard (a window that shrinks by
 * more than a threshold has the keyboard up) and lay a skin picture under a screen's layout. The
 * caller adds each listener to the decor view's observer and removes it again on destroy.
 */
public class ActivityHelper2 {

    /** Hears the keyboard come up (true) and go down (false). */
    public interface OnStateListener {
        void onStateChanged(boolean visible);
    }

    private final BaseActivity activity;

    public ActivityHelper2(BaseActivity activity) {
        this.activity = activity;
    }

    private int keyboardHeight() {
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        return Math.max(0, decor.getRootView().getHeight() - visible.bottom);
    }

    private int visibleBottom() {
        Rect visible = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visible);
        return visible.bottom;
    }

    /** Tells the listener each time the keyboard, taller than threshold pixels, comes up or goes down. */
    public ViewTreeObserver.OnGlobalLayoutListener listenKeyboard(View root, final int threshold, final OnStateListener listener) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                boolean now = keyboardHeight() > threshold;
                if (now != shown) {
                    shown = now;
                    if (listener != null) listener.onStateChanged(now);
                }
            }
        };
    }

    /**
     * While the keyboard (over a quarter of the window) is up, scrolls root up so that its bottom,
     * less extraOffset pixels, stays above the keyboard; scrolls it back when the keyboard goes.
     * The listener, if any, hears each change.
     */
    public ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(final View root, final int extraOffset, final OnStateListener listener) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                boolean now = keyboardHeight() > root.getRootView().getHeight() / 4;
                if (now) {
                    int[] location = new int[2];
                    root.getLocationOnScreen(location);
                    int rootBottom = location[1] + root.getHeight() - extraOffset;
                    root.scrollTo(0, Math.max(0, rootBottom - visibleBottom()));
                } else if (root.getScrollY() != 0) {
                    root.scrollTo(0, 0);
                }
                if (now != shown) {
                    shown = now;
                    if (listener != null) listener.onStateChanged(now);
                }
            }
        };
    }

    /**
     * Loads the picture at url as root's background once root has its size (again when the size
     * changes); the callback, if any, hears how the load went.
     */
    public ViewTreeObserver.OnGlobalLayoutListener attachBackground(final View root, final String url, final LoadCallback callback) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            private int width = -1, height = -1;

            @Override
            public void onGlobalLayout() {
                if (root.getWidth() == width && root.getHeight() == height || root.getWidth() == 0 || activity.isFinishing()) return;
                width = root.getWidth();
                height = root.getHeight();
                if (callback != null) callback.onStart();
                Glide.with(activity).load(url).override(width, height).centerCrop().into(new CustomViewTarget<View, Drawable>(root) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        root.setBackground(resource);
                        if (callback != null) callback.onFinish(true);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (callback != null) callback.onFinish(false);
                    }

                    @Override
                    protected void onResourceCleared(Drawable placeholder) {
                    }
                });
            }
        };
    }
}
