/*
 * Adapts dialog clicks and the DragScaleView corner click to static DrawingBoardActivity handlers,
 * with kind choosing which dialog action runs.
 */
package com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;

/**
 *  将点击事件适配到绘画区的方法中
 */

public final class DrawingBoardClickAdapter implements MDialog.OnClickListener, DragScaleView.OnClickDelListener {

    public final DrawingBoardActivity activity;
    public final int kind;

    public DrawingBoardClickAdapter(DrawingBoardActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Kind 0 finishes without an image, kind 1 clears the doodle, and any other value goes to
        // onDialogClick; the clicked view is passed through.
        switch (this.kind) {
            case 0: {
                DrawingBoardActivity.finishWithoutImage(this.activity, view);
                return;
            }
            case 1: {
                DrawingBoardActivity.clearDoodle(this.activity, view);
                return;
            }
            default: {
                DrawingBoardActivity.onDialogClick(this.activity, view);
                return;
            }
        }
    }

    /**
     * The no-argument click ignores kind and always removes the example view.
     */
    @Override
    public void onClick() {
        DrawingBoardActivity.removeExampleView(this.activity);
    }
}
