/*
 * Gives a view a circular outline: getOutline passes the view's size to getOvalRect, which fits
 * the largest circle that can be centred on the longer axis.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 指定圆形的OutlineProvider
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class OvalViewOutlineProvider extends ViewOutlineProvider {

	/**
	 * The diameter is twice half the shorter side, for example 200 by 100 gives i=100, j=50 and
	 * the rect (50,0,150,100). An odd side loses one pixel to integer division.
	 */
	private Rect getOvalRect(Rect component) {
		int width = component.right - component.left;
		int height = component.bottom - component.top;

		int i, left, right, top, bottom;

		i = width / 2;

		int j = height / 2;
		if (width > height) {
			left = i - j;
			right = i + j;

			top = 0;
			bottom = 2 * j;
		} else {
			left = 0;
			right = 2 * i;

			top = j - i;
			bottom = j + i;
		}

		return new Rect(left, top, right, bottom);
	}

	@Override
	public void getOutline(View view, Outline outline) {

		final Rect rect = new Rect();
		// Only the rectangle's width and height are used, taken from the view's full size.
		rect.set(0, 0, view.getWidth(), view.getHeight());
		outline.setOval(getOvalRect(rect));
	}

}
