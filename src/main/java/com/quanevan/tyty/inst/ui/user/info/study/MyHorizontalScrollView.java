/*
 * A horizontal scroll view that reports every scroll position change to one optional listener,
 * passing itself with the new and old offsets, so outside code can react to the scrolling.
 */
package com.quanevan.tyty.inst.ui.user.info.study;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import xj.ScrollViewListener;

public class MyHorizontalScrollView extends HorizontalScrollView {

	private ScrollViewListener scrollListener = null;

	public MyHorizontalScrollView(Context context, AttributeSet attrs,
								  int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
			super(context, attrs);
	}

	public MyHorizontalScrollView(Context context) {
		super(context);
	}


	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		// The base handling runs first; with no listener set, the change is simply not reported.
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollListener = scrollViewListener;
	}

}
