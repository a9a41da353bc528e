/*
 * On each global layout, compares the window's visible bottom with the display height and stores
 * the difference on the KeyboardLayout when it is large.
 */
package ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import cn.forward.androids.views.KeyboardLayout;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final KeyboardLayout layout;

    public int keyboardHeight;

    public final Rect visibleFrame;

    public KeyboardLayoutListener(KeyboardLayout target)
    {
        layout = target;
        keyboardHeight = 0;
        visibleFrame = new Rect();
    }

    @Override
    public final void onGlobalLayout()
    {
        // 这里直接获取可见区域
        layout.getWindowVisibleDisplayFrame(visibleFrame);

        // The field holds the cached display height, not a measured keyboard size.
        int keyboardHeight = this.keyboardHeight;
        if (keyboardHeight <= 0) {
            // 首次调用时获取屏幕高度并缓存
            Display defaultDisplay = ((WindowManager) layout.getContext().getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            keyboardHeight = defaultDisplay.getHeight();
            this.keyboardHeight = keyboardHeight;
        }

        // Example: height 2000 and bottom 1200 give 800, which is above 400, so a becomes 800.
        // Bottom 1900 gives 100, and a keeps its previous value.
        int keyboardDiff = keyboardHeight - visibleFrame.bottom;
        // 差值超过屏幕高度的 1/5 时记录下来
        if (Math.abs(keyboardDiff) > (keyboardHeight / 5)) {
            layout.a = keyboardDiff;
        }
    }
}
