/*
 * Lays out a ViewGroup's children in one horizontal row of equal, full-height cells, using the
 * same measure-then-onLayout flow as FlexAdapter.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;

import ParamUtils.TextJoiner;
public class LinearAdapter {

	private ViewGroup mViewGroup;
	private int mMargin = AutoUtils.getPosPercentHeightPx(2);
	private SparseArray<Rect> mRectSparseArray = new SparseArray<>();
	private int[] mMesureResult = new int[2];
	/**
	 * With this many children or fewer, each cell keeps the width it would have with this many,
	 * and the row is centered.
	 */
	private int mMinItemCountInLinearLayout;

	public LinearAdapter(ViewGroup vg, int minItemCountInLinearLayout) {
		this.mViewGroup = vg;
		this.mMinItemCountInLinearLayout = minItemCountInLinearLayout;
	}

	private void colculateChildren() {
		int count = mViewGroup.getChildCount();
		int h = mViewGroup.getMeasuredHeight();
		int l  = 0;
		int w = 0;
		if (count <= mMinItemCountInLinearLayout) {
			w = TextJoiner.cellSize(mMinItemCountInLinearLayout - 1, mMargin, mViewGroup.getMeasuredWidth(), mMinItemCountInLinearLayout);
			// Centers the row: for example, width 1000, w = 235, mMargin = 20 and 2 children give
			// l = (1000 - 490) / 2 = 255.
			l = (mViewGroup.getMeasuredWidth() - (w * count + (count - 1) * mMargin)) / 2;
		} else {
			// More children than the minimum share the full width, starting at the left edge.
			w = TextJoiner.cellSize(count - 1, mMargin, mViewGroup.getMeasuredWidth(), count);
		}
		for (int i = 0; i < count; i++) {
			View view = mViewGroup.getChildAt(i);
			view.measure(
					View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
			mRectSparseArray.put(i, new Rect(l, 0, l + w, h));
			l += w + mMargin;
		}
	}


	public int[] measure(int widthMeasureSpec, int heightMeasureSpec) {
		// An unspecified width returns the previous result unchanged.
		if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
			return mMesureResult;
		}
		mMesureResult[0] = View.MeasureSpec.getSize(widthMeasureSpec);
		mMesureResult[1] = View.MeasureSpec.getSize(heightMeasureSpec);
		colculateChildren();
		return mMesureResult;
	}


	/**
	 * The arguments are not used; layout stops at the first child with no stored rect.
	 */
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < mViewGroup.getChildCount(); i++) {
			View view = mViewGroup.getChildAt(i);
			Rect rect = mRectSparseArray.get(i);
			if (rect == null) {
				break;
			}
			view.layout(rect.left, rect.top, rect.right, rect.bottom);
		}
	}

}
