package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 指定圆角的OutlineProvider: the view's bounds with corners of the given radius.
 */
public class RoundViewOutlineProvider extends ViewOutlineProvider {
	private final float mRadius;

	public RoundViewOutlineProvider(float radius) {
		mRadius = radius;
	}

	@Override
	public void getOutline(View view, Outline outline) {
		outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
	}
}
