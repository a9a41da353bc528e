/*
 * Extends MotionLayout so that, outside the editor preview, an AutoLayoutHelper runs over the
 * children before every normal measure. Because MotionLayout is a ConstraintLayout, the nested
 * LayoutParams extend ConstraintLayout.LayoutParams and add the AutoLayoutInfo read from each
 * XML-inflated child's attributes.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zhy.autolayout.utils.AutoLayoutHelper;

public class AutoMotionLayout extends MotionLayout {

	private AutoLayoutHelper autoHelper = new AutoLayoutHelper(this);


	public AutoMotionLayout(Context context) {
		super(context);
	}

	
	//2.自动适配onMeasure
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//1.布局预览 （构建时也属于预览）
		if (!isInEditMode()) {
			// Comes before super.onMeasure, so MotionLayout measures children that the helper has
			// already adjusted.
			autoHelper.adjustChildren();
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	public AutoMotionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoMotionLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	//3.自动适配LayoutParams
	@Override
	public AutoMotionLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new AutoMotionLayout.LayoutParams(getContext(), attrs);
	}


	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}


	public static final class LayoutParams extends ConstraintLayout.LayoutParams implements AutoLayoutHelper.AutoLayoutParams {

		/**
		 * Assigned only from XML attributes; these params have no constructor that copies or sets
		 * it.
		 */
		private AutoLayoutInfo helper;

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
			helper = AutoLayoutHelper.getAutoLayoutInfo(c, attrs);
		}


		@Override
		public AutoLayoutInfo getAutoLayoutInfo() {
			return helper;
		}

	}


}
