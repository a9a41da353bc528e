/*
 * Extends HorizontalScrollView so that, outside the editor preview, an AutoLayoutHelper runs over
 * the child before each normal measure. Children inflated from XML receive the nested
 * LayoutParams, which extend FrameLayout.LayoutParams and hold the AutoLayoutInfo read from the
 * child's attributes.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.zhy.autolayout.utils.AutoLayoutHelper;

public class AutoHorizontalScrollView extends HorizontalScrollView
{
	private final AutoLayoutHelper autoHelper = new AutoLayoutHelper(this);

	//2.自动适配onMeasure
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		//1.布局预览 （构建时也属于预览）
		if (!isInEditMode())
		{
			// Runs ahead of super.onMeasure so the scroll view measures the child with the
			// helper's adjustments.
			autoHelper.adjustChildren();
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	public AutoHorizontalScrollView(Context context)
	{
		super(context);
	}

	public AutoHorizontalScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AutoHorizontalScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	//3.自动适配LayoutParams
	@Override
	public AutoHorizontalScrollView.LayoutParams generateLayoutParams(AttributeSet attrs)
	{
		return new AutoHorizontalScrollView.LayoutParams(getContext(), attrs);
	}


	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
	}

	public static class LayoutParams extends FrameLayout.LayoutParams implements AutoLayoutHelper.AutoLayoutParams
	{

		/**
		 * Set only by the XML constructor, the single constructor here, so it holds whatever
		 * getAutoLayoutInfo(c, attrs) returned.
		 */
		private AutoLayoutInfo helper;

		public LayoutParams(Context c, AttributeSet attrs)
		{
			super(c, attrs);
			helper = AutoLayoutHelper.getAutoLayoutInfo(c, attrs);
		}

		@Override
		public AutoLayoutInfo getAutoLayoutInfo() {
			return helper;
		}

	}
}
