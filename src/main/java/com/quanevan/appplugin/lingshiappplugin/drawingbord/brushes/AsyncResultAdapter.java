/*
 * Forwards an asynchronous result to a static handler chosen by kind, casting both the stored
 * target and the result to the types that handler takes.
 */
package com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes;

import android.graphics.Bitmap;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;

/**
 * 异步操作时的关联回调
 */

public final class AsyncResultAdapter implements iAsyncCallP1Listener {
    public final Object target;
    public final int kind;

    public AsyncResultAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFinish(Object result) {
        // Kind 0 expects a DrawingBoardActivity target and a String, kind 1 an activity and a
        // Bitmap, and any other kind a DrawingBoardView and a String; a mismatch fails with
        // ClassCastException.
        switch(this.kind) {
            case 0: {
                DrawingBoardActivity.loadExampleImage((DrawingBoardActivity)this.target, (String)result);
                return;
            }
            case 1: {
                DrawingBoardActivity.addFillItem((DrawingBoardActivity)this.target, (Bitmap)result);
                return;
            }
            default: {
                DrawingBoardView.onPicSelected((DrawingBoardView)this.target, (String)result);
                return;
            }
        }

    }
}
