/*
 * Extends ConstraintLayout so that, outside the editor preview, each measure pass runs an
 * AutoLayoutHelper over the children before the normal measure. Children inflated from XML get the
 * nested LayoutParams, which read an AutoLayoutInfo from their attributes and let code change its
 * width, height, margin and text size values afterwards. A flag set through setIntercept keeps
 * touches from reaching any child.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zhy.autolayout.utils.AutoLayoutHelper;

public class AutoConstraintLayout extends ConstraintLayout {

	private AutoLayoutHelper autoHelper = new AutoLayoutHelper(this);


	public AutoConstraintLayout(Context context) {
		super(context);
	}


	/**
	 * When true, every touch is intercepted here, so no child receives it; false by default.
	 */
	private boolean intercept;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (intercept) {
			//相当于控件不可用  不管有没有点击事件的地方都不响应
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	//2.自动适配onMeasure
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//1.布局预览 （构建时也属于预览）
		if (!isInEditMode()) {
			// Runs first so super.onMeasure measures the children after the helper has adjusted
			// them.
			autoHelper.adjustChildren();
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	public AutoConstraintLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	//3.自动适配LayoutParams
	@Override
	public AutoConstraintLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new AutoConstraintLayout.LayoutParams(getContext(), attrs);
	}


	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	public void setIntercept(boolean intercept) {
		this.intercept = intercept;
	}

	public static final class LayoutParams extends ConstraintLayout.LayoutParams implements AutoLayoutHelper.AutoLayoutParams {

		private AutoLayoutInfo helper;

		public LayoutParams(Context c, AttributeSet attrs)
		{
			super(c, attrs);
			helper = AutoLayoutHelper.getAutoLayoutInfo(c, attrs);
		}

		/**
		 * Leaves helper null, so getAutoLayoutInfo returns null and every setter below does
		 * nothing.
		 */
		public LayoutParams(int w, int h)
		{
			super(w, h);
		}

		public LayoutParams(LayoutParams source)
		{
			super(source);
			// Shares the source's AutoLayoutInfo object rather than copying it, so a setter called
			// on either params changes both.
			helper = source.helper;
		}

		@Override
		public AutoLayoutInfo getAutoLayoutInfo() {
			return helper;
		}

		public void setWidthPercentValues(int widthValue, int widthPercent) {
			if (helper != null)
				helper.setWithVal(widthValue, widthPercent);
		}

		public void setHeightPercentValues(int heightValue, int heightPercent) {
			if (helper != null)
				helper.setHeightVal(heightValue, heightPercent);
		}

		public void setWidthPercent(int o) {
			// Passes -1 as the percent argument; setHeightPercent and setPercent do the same.
			setWidthPercentValues(o, -1);
		}

		public void setHeightPercent(int o) {
			setHeightPercentValues(o, -1);
		}

		public void setMarginPercentValues(int marginVlaue, int marginPercent) {
			if (helper != null)
				helper.setMarginVal(marginVlaue, marginPercent);
		}

		/**
		 * Text size of the child TextView and its 4:3 size, applied on the next measure.
		 */
		public void setTextSize(int textSize, int textSize43) {
			if (helper != null)
				helper.setTextSizeVal(textSize, textSize43);
		}

		public void setPercent(int widthValue, int heightValue) {
			setPercentValues(widthValue, heightValue, -1, -1);
		}

		/**
		 * Sets width and height together, through the same setters as the single-axis methods.
		 */
		public void setPercentValues(int widthValue, int heightValue, int widthPercent, int heightPercent) {
			if (helper != null) {

				helper.setWithVal(widthValue, widthPercent);
				helper.setHeightVal(heightValue, heightPercent);
			}
		}

	}


}
