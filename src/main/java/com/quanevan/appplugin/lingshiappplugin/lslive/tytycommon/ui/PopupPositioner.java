/*
 * Shows a PopupWindow at window coordinates computed from the anchor's position, the offsets, a
 * gravity bit mask and the popup height. The anchor is located when run() executes, so the result
 * uses the layout current at that moment.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

class PopupPositioner implements Runnable {
    final View anchorView;
    final int xOffset;
    final int yOffset;
    final PopupWindow popupWindow;
    final View contentView;
    final int gravity;
    final int height;

    public PopupPositioner(View anchorView, int xOffset, int yOffset, PopupWindow popupWindow, View contentView, int gravity, int height) {
        this.anchorView = anchorView;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.popupWindow = popupWindow;
        this.contentView = contentView;
        this.gravity = gravity;
        this.height = height;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        this.anchorView.getLocationInWindow(location);
        int anchorX = location[0];
        int anchorY = location[1];
        int x = anchorX + this.xOffset;
        int y = anchorY + this.yOffset;
        int anchorSize;
        if (this.xOffset == 0) {
            // Center the popup horizontally over the anchor.
            anchorSize = this.anchorView.getWidth();
            // A non-positive window width falls back to the content's measured width. For example,
            // an anchor at x 100 with width 200 and a popup 80 wide gives x = 100 + 100 - 40 =
            // 160.
            int popupWidth = this.popupWindow.getWidth() > 0 ? this.popupWindow.getWidth() : this.contentView.getMeasuredWidth();
            x = anchorSize / 2 + anchorX - popupWidth / 2;
        }

        // The 48-bit test is checked before the 80-bit test. With neither set, y stays anchorY +
        // yOffset.
        if ((this.gravity & 48) == 48) {
            y = anchorY - this.height + this.yOffset;
        } else if ((this.gravity & 80) == 80) {
            anchorSize = this.anchorView.getHeight();
            y = anchorY + anchorSize + this.yOffset;
        }

        this.popupWindow.showAtLocation(this.anchorView, Gravity.NO_GRAVITY, x, y);
    }
}
