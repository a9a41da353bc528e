/*
 * Supplies the left-bottom and right-top safe-area rectangles on request.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScaleLayout;

import android.graphics.Rect;

public interface CallBack
{
	Rect getLeftBottomSafeArea();
	Rect getRightTopSafeArea();
}
