/*
 * Connects a ViewPager to a ViewPagerAdapter built from a list and a page cell. It exposes the
 * adapter's data, its primary view and the view at the pager's current item. bind or multiBind
 * must run before reload, getDatas, getPrimaryView or getCurrentView, which all go through the
 * stored adapter.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ViewPagerBinder<T> {

	private Context context;
	private iPageCell<T> item;
	private iPageCellSuper<T> multiableItem;
	private ViewPager viewPager;
	private ViewPagerAdapter<T> adapter;

	public ViewPagerBinder(Context context, iPageCell<T> item, ViewPager viewPager) {
		super();
		this.context = context;
		this.item = item;
		this.viewPager = viewPager;
	}
	
	public ViewPagerBinder(Context context, iPageCellSuper<T> item, ViewPager viewPager) {
		super();
		this.context = context;
		this.multiableItem = item;
		this.viewPager = viewPager;
	}
	//单样式
	public void bind(List<T> datas) {
		// Pair bind with the iPageCell constructor and multiBind with the iPageCellSuper one;
		// otherwise the cell field used is null and the adapter gets no cell.
		adapter = new ViewPagerAdapter<T>(context, datas, item);
		viewPager.setAdapter(adapter);
	}

	//多样式
	public void multiBind(List<T> datas) {
		adapter = new ViewPagerAdapter<T>(context, datas, multiableItem);
		viewPager.setAdapter(adapter);
	}

	/**
	 * 刷新
	 */
	public void reload() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * 设置Adapter
	 *
	 * @param adapter
	 */
	public void setAdapter(PagerAdapter adapter) {
		// Changes only the pager's adapter; the stored adapter stays, so the other methods keep
		// reading the earlier one.
		viewPager.setAdapter(adapter);
	}

	/**
	 * 获取所有数据
	 */
	public List<T> getDatas() {
		return adapter.getDatas();
	}

	/**
	 * 获取当前Primary位置的view
	 *
	 * @return
	 */
	public View getPrimaryView() {
		return adapter.getPrimaryView();
	}

	/**
	 * 获取当前页面的View
	 *
	 * @return
	 */
	public View getCurrentView() {
		// Null when the current position has no live view in the adapter's map.
		return adapter.getView(viewPager.getCurrentItem());
	}
	
	

}
