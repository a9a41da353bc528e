/*
 * Extends RadioGroup so that, outside the editor preview, each measure first lets an
 * AutoLayoutHelper adjust the children and then runs RadioGroup's own measure. XML-inflated
 * children get the nested LayoutParams, which keep RadioGroup's layout attributes and add the
 * AutoLayoutInfo read from the same attributes.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.zhy.autolayout.utils.AutoLayoutHelper;

public class AutoRadioGroup extends RadioGroup {

	private AutoLayoutHelper autoHelper = new AutoLayoutHelper(this);


	public AutoRadioGroup(Context context) {
		super(context);
	}


	//2.自动适配onMeasure
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//1.布局预览 （构建时也属于预览）
		if (!isInEditMode()) {
			autoHelper.adjustChildren();
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	public AutoRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	//3.自动适配LayoutParams
	@Override
	public AutoRadioGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		// LayoutInflater calls this for each child declared in XML, so each such child gets params
		// holding what getAutoLayoutInfo read.
		return new AutoRadioGroup.LayoutParams(getContext(), attrs);
	}


	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}

	public static class LayoutParams extends RadioGroup.LayoutParams implements AutoLayoutHelper.AutoLayoutParams {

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
