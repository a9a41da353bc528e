/*
 * Defers a call to showUser (mode 0) or updateUser (any other mode) on a LiveRandomView, passing
 * the same text, Bitmap and extra string to either one.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import android.graphics.Bitmap;

public final class PlatformClickListener implements Runnable {
    public final int mode;
    public final LiveRandomView view;
    public final String text;
    public final Bitmap bitmap;
    public final String extra;

    /**
     * References are captured at construction, so run uses the objects given here rather than
     * anything read when it executes.
     */
    public PlatformClickListener(LiveRandomView view, String text, Bitmap bitmap, String extra, int mode) {
        this.mode = mode;
        this.view = view;
        this.text = text;
        this.bitmap = bitmap;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                LiveRandomView.showUser(view, text, bitmap, extra);
                return;
            default:
                LiveRandomView.updateUser(view, text, bitmap, extra);
        }
    }
}
