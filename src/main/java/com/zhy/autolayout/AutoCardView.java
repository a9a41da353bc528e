/*
 * Makes a CardView scale its children automatically: outside the editor preview, each measure pass
 * first hands the children to an AutoLayoutHelper and then runs the normal CardView measure, and
 * children inflated from XML get layout params that carry the helper's per-child info.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.zhy.autolayout.utils.AutoLayoutHelper;

public class AutoCardView extends CardView
{
	private final AutoLayoutHelper autoHelper = new AutoLayoutHelper(this);

	//2.自动适配onMeasure
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		//1.布局预览 （构建时也属于预览）
		if (!isInEditMode()) {
			autoHelper.adjustChildren();
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	public AutoCardView(Context context)
	{
		super(context);
	}

	public AutoCardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AutoCardView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	//3.自动适配LayoutParams
	@Override
	public AutoFrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs)
	{
		// Built from the child's XML attributes; because this overrides FrameLayout's method, the
		// returned type has to be a FrameLayout.LayoutParams subtype.
		return new AutoFrameLayout.LayoutParams(getContext(), attrs);
	}

}
