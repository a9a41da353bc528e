/*
 * Single-layout page callbacks for ViewPagerAdapter: create a page view, bind the item at a
 * position to it, and clean up when the pager destroys it. The view may then be reused for another
 * position.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface iPageCell<T> {
	View onCreatePageView(LayoutInflater inflater, ViewGroup parent);

	void onBindPageView(int position, View view, T data);

	/**
	 * View被销毁
	 *
	 * @param position
	 * @param view
	 */
	void onPageDestroy(int position, View view);
}
