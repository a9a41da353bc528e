/*
 * Turns a List into ViewPager pages, building each page through either a single-layout iPageCell
 * or a multi-type iPageCellSuper, whichever constructor was used. Pages the pager destroys go into
 * a pool, one list in single-type mode and one list per view type otherwise. instantiateItem
 * reuses a pooled view before it creates a new one. holdViews maps positions to live views and
 * setPrimaryItem records the current page, which ViewPagerBinder reads. The data list is held by
 * reference.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class ViewPagerAdapter<T> extends PagerAdapter {

	private static final String TAG = "ViewPagerAdapter";

	private Context context;
	/**
	 * Exactly one of item and multiTypeCells is set, depending on the constructor, and that choice
	 * decides single-type or multi-type mode in every method below.
	 */
	private iPageCell<T> item;
	private iPageCellSuper<T> multiTypeCells;

	/**
	 * 缓存Item
	 */
	@SuppressWarnings("unchecked")
	private Map<Object, LinkedList<View>> recyclerPool = new HashMap();

	/**
	 * Maps each live view to its view type; written in instantiateItem and removed in destroyItem
	 * to choose the pool.
	 */
	private Map<View, Object> viewTypes = new HashMap<View, Object>();

	@Deprecated
	private LinkedList<View> recyclerViews = new LinkedList<View>();

	/**
	 * 当前的的View
	 */
	private View mPrimaryView;

	/**
	 * 保存每个position，用来获取View
	 */
	private SparseArray<View> holdViews = new SparseArray<View>();

	private List<T> list;

	public ViewPagerAdapter(Context context, List<T> datas, iPageCell<T> item) {
		super();
		this.context = context;

		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if (datas == null) {
			list = new ArrayList<T>();
		} else {
			this.list = datas;
		}
		this.item = item;
	}

	public ViewPagerAdapter(Context context, List<T> datas, iPageCellSuper<T> item) {
		super();
		this.context = context;

		if (datas == null) {
			list = new ArrayList<T>();
		} else {
			this.list = datas;
		}
		this.multiTypeCells = item;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is pooled first, then the cell's onPageDestroy runs, then the view leaves the
		// container. Multi-type views are pooled by the view type they were last bound with.
		if (object != null) {
			View mView = (View) object;
			if (item != null) {
				recyclerViews.add(mView);
			} else if (multiTypeCells != null) {
				Object viewType = viewTypes.remove(mView);
				LinkedList<View> mlinkList = recyclerPool.get(viewType);
				if (mlinkList == null) {
					mlinkList = new LinkedList<View>();
					recyclerPool.put(viewType, mlinkList);
				}
				mlinkList.add(mView);
			}

			if (item != null) {
				item.onPageDestroy(position, mView);
			} else if (multiTypeCells != null) {
				multiTypeCells.onPageDestroy(position, mView);
			}
			container.removeView(mView);
			// The slot is cleared only if it still holds this view, since a later instantiateItem
			// may already have stored a new view for this position.
			if (holdViews.get(position) == mView) {
				holdViews.remove(position);
			}
		}

	}

	@Override
	public int getCount() {
		return list.size();
	}

	public List<T> getDatas() {
		return list;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged destroy and re-create every attached page, and
		// each page is rebound with the current data through the pools.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// With an empty list it logs and returns null instead of a view.
		if (list != null && list.size() > 0) {
			T data = list.get(position);
			View itemView = null;
			// This list stays empty in multi-type mode, so that mode always goes on to the
			// per-type pool.
			if (recyclerViews.size() > 0) {
				itemView = recyclerViews.pop();
			} else if (multiTypeCells != null && recyclerPool.get(multiTypeCells.getViewType(position)) != null && recyclerPool.get(multiTypeCells.getViewType(position)).size() > 0) {
				itemView = recyclerPool.get(multiTypeCells.getViewType(position)).pop();
			} else {
				if (item != null) {
					itemView = item.onCreatePageView(LayoutInflater.from(context), container);
				} else if (multiTypeCells != null) {
					itemView = multiTypeCells.onCreatePageView(position, LayoutInflater.from(context), container);

				}
			}
			// Records the type so destroyItem returns the view to the matching pool.
			if (item == null && multiTypeCells != null) {
				viewTypes.put(itemView, multiTypeCells.getViewType(position));
			}
			//保存Position,方便获取View
			holdViews.put(position, itemView);
			container.addView(itemView);
			if (item != null) {
				item.onBindPageView(position, itemView, data);
			} else if (multiTypeCells != null) {
				multiTypeCells.onBindPageView(position, itemView, data);
			}
			return itemView;
		} else {
			Log.e(TAG, SkinResourcesUtils.getString(AppResources.string.message_tst_has_no_data));
			return null;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// A null object, as returned for an empty list, keeps the previous primary view.
		if (object != null) {
			mPrimaryView = (View) object;
		}
	}

	/**
	 * 获取Primary位置的View
	 *
	 * @return
	 */
	public View getPrimaryView() {
		return mPrimaryView;
	}

	/**
	 * 根据position获取对应的View
	 *
	 * @param position
	 * @return
	 */
	public View getView(int position) {
		return holdViews.get(position);
	}
}
