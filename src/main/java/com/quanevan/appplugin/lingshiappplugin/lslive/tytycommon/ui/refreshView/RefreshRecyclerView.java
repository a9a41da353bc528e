/*
 * Wraps a RecyclerView in a SmartRefreshLayout and fills it page by page from an
 * iPageDataRequester. After bind supplies the activity, requester and adapter, the public load
 * methods, pull-to-refresh, pull-up and the auto-load scroll listener each set an inclusive
 * startPosition/endPosition range and call request, which passes that range to the requester.
 * Results enter through onRequestResult into handleRequestResult. That method merges them into
 * mDataList, clearing it first when the range starts at 0, then toggles the empty view and the
 * no-more-data state and moves startPosition forward on success. isLoading and hasMoreData are
 * shared by request, the scroll listener and the result handler to hold back overlapping requests
 * and requests past the last page.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iIDObj;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.CustomItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * RecyclerView 列表加载
 */
public class RefreshRecyclerView<DATA> extends SmartRefreshLayout
{
	/**
	 * 最大的数据存储条数，实际上没什么用
	 */
	private final int MAXDATACOUNT = 1000;
	
	
	/**
	 * item 分割线颜色
	 */
	private int dividerColor;
	
	/**
	 * 下拉刷新
	 *
	 * @param recyclerView recyclerView
	 * @param v v
	 */
	public static void onRefreshEvent(RefreshRecyclerView recyclerView, RefreshLayout v) {
		// These static methods let code outside the class reach the private paging and click
		// handlers without exposing them as instance API.
		recyclerView.refreshData(v);
	}
	
	/**
	 * 请求响应结果
	 */
	public static void onRequestResult(RefreshRecyclerView recyclerView, List list, LSError error) {
		recyclerView.handleRequestResult(list, error);
	}
	
	/**
	 * 列表点击事件
	 */
	public static void onItemClickEvent(iOnClickItem iOnClickItem, BaseQuickAdapter adapter, View view, int position) {
		dispatchItemClick(iOnClickItem, adapter, view, position);
	}
	
	/**
	 * 加载更多事件
	 */
	public static void onLoadMoreEvent(RefreshRecyclerView recyclerView, RefreshLayout v) {
		recyclerView.loadMoreData(v);
	}
	
	/**
	 * Set in bind. The result handler checks it so that no result is applied once the activity is
	 * finishing or destroyed.
	 */
	private BaseActivity activity;
	
	/**
	 * Together with endPosition this is the inclusive range of the next request. startPosition is
	 * also the offset of the next page, and 0 means the result replaces the list.
	 */
	private int startPosition = 0;
	private int endPosition = 0;
	/**
	 * Page size, 20 by default, which setPageSize can change. The auto-load threshold and the
	 * full-page test both use it.
	 */
	private int interval = 20;
	
	/**
	 * 初始化 adapter
	 */
	private BaseQuickAdapter<DATA, BaseViewHolder> adapter;
	private iPageDataRequester<DATA> requester;  // 数据请求类
	
	/**
	 * 是否有更多的数据
	 */
	protected boolean hasMoreData = true;
	/**
	 * When true, items that implement iIDObj are skipped if their ID is already in mDataIdSet.
	 * Other items are always appended.
	 */
	private boolean mPreventDuplicate = true;
	private boolean mShowLoading = true;
	/**
	 * True from the moment a request goes out until its result is handled. Manual requests and the
	 * scroll auto-load use it to avoid sending a second request.
	 */
	private boolean isLoading;
	
	/**
	 * 是否启用加载更多
	 */
	private boolean loadEnable = true;
	
	/**
	 * 已添加的分割线
	 */
	private final List<RecyclerView.ItemDecoration> decorationList = new ArrayList<>();
	
	/**
	 * IDs and items gathered across pages since the last clearData. mDataList is the list handed
	 * to the adapter on each result.
	 */
	private final Set<String> mDataIdSet = new HashSet<>();
	private final List<DATA> mDataList = new ArrayList<>();
	
	protected iAsyncCallListener mAllLoadedFinishListener;
	
	private IEmptyRv iEmptyRv;
	
	/**
	 * 获取数据
	 *
	 * @return List<DATA>
	 */
	public List<DATA> getDataList() {
		
		// Before bind there is no adapter, so callers get a new empty list rather than null.
		if (adapter == null) {
			return new ArrayList<>();
		}
		
		return adapter.getData();
	}
	
	public int getDataCount() {
		if (null == adapter) {
			return 0;
		}
		
		return adapter.getData().size();
	}
	
	private RecyclerView rv;
	
	public RecyclerView getRv() {
		return rv;
	}
	
	
	public RefreshRecyclerView(Context context) {
		super(context);
		initLayout(null);
	}
	
	public RefreshRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(attrs);
	}
	
	/**
	 * 布局
	 *
	 * @param attrs
	 */
	private void initLayout(AttributeSet attrs) {
		LayoutInflater.from(getContext()).inflate(AppResources.layout.common_rv, this);
		rv = (RecyclerView) findViewById(AppResources.id.rv);
		AutoUtils.auto(this);
		if (null != attrs) {
			initAttrs(attrs);
		}
	}
	
	/**
	 * 属性 通过配布局属性设置
	 *
	 * @param attrs attrs
	 */
	private void initAttrs(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppResources.styleable.RefreshRecyclerView);
		
		// A layout_manager of 1 or any span_count above 1 selects a grid. For example, span_count
		// 2 with layout_manager 0 still gives a two-column GridLayoutManager. An orientation value
		// of 0 means vertical, and any other value means horizontal.
		int layoutManagerType = typedArray.getInt(AppResources.styleable.RefreshRecyclerView_layout_manager, 0);
		int orientation = typedArray.getInt(AppResources.styleable.RefreshRecyclerView_orientation, 0);
		orientation = orientation == 0 ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL;
		int spanCount = typedArray.getInt(AppResources.styleable.RefreshRecyclerView_span_count, 1);
		
		if (layoutManagerType == 1 || spanCount > 1) {
			rv.setLayoutManager(new GridLayoutManager(getContext(), spanCount, orientation, false));
		}
		else {
			rv.setLayoutManager(new LinearLayoutManager(getContext(), (orientation), false));
		}
		
		// Called after the layout manager is set. The scroll listener added there casts the layout
		// manager to LinearLayoutManager, which GridLayoutManager also satisfies.
		initSmartRefresh(typedArray);
		
		typedArray.recycle();
	}
	
	/**
	 * 设置 item 宽高间隔
	 *
	 * @param dividerWidth  dividerWidth
	 * @param dividerHeight dividerHeight
	 * @return this
	 */
	public RefreshRecyclerView<DATA> setGridDividerHeight(int dividerWidth, int dividerHeight) {
		setDiver(dividerWidth, dividerHeight, dividerColor, true);
		return this;
	}
	
	/**
	 * 设置 item 间隔
	 *
	 * @param dividerHeight  dividerHeight
	 * @return this
	 */
	public RefreshRecyclerView<DATA> setDividerHeight(int dividerHeight) {
		setDividerAndHeight(dividerColor, dividerHeight);
		return this;
	}
	
	/**
	 * 设置 item 间隔并标注颜色
	 *
	 * @param color  color
	 * @param dividerHeight  dividerHeight
	 * @return this
	 */
	public RefreshRecyclerView<DATA> setDividerAndHeight( int color, int dividerHeight) {
		return setDividerAndHeight(color, dividerHeight, true);
	}
	
	/**
	 * 设置 item 间隔并标注颜色
	 *
	 * @param color  color
	 * @param dividerHeight  dividerHeight
	 * @return this
	 */
	public RefreshRecyclerView<DATA> setDividerAndHeight(int color, int dividerHeight, boolean isFirstItemDivider) {
		setDiver(0, dividerHeight, color, isFirstItemDivider);
		return this;
	}
	
	/**
	 * Replaces every decoration this view added with at most one new one. The color is stored so
	 * that later setDividerHeight or setGridDividerHeight calls reuse it.
	 */
	private void setDiver(int dividerWidth, int dividerHeight, int color, boolean isFirstItemDivider) {
		this.dividerColor = color;
		removeAllDecoration();
		
		// A width and height of 0 act as "remove dividers": the old decorations are gone and
		// nothing new is added.
		if (dividerHeight == 0 && dividerWidth == 0) {
			return;
		}
		
		RecyclerView.ItemDecoration diver;
		
		// The decoration type depends on the layout manager present at the time of the call, so
		// dividers must be set after that layout manager is in place.
		if (rv.getLayoutManager() instanceof GridLayoutManager) {
			diver = new RefreshItemDecoration(dividerWidth, dividerHeight, color);
		}
		else {
			CustomItemDecoration decoration = new CustomItemDecoration(dividerHeight, 0, dividerWidth, isFirstItemDivider, false, color);
			diver = decoration;
		}
		
		decorationList.add(diver);
		rv.addItemDecoration(diver);
	}
	
	/**
	 * 移除所有已添加的分割线
	 */
	private void removeAllDecoration() {
		for (RecyclerView.ItemDecoration decoration : decorationList) {
			rv.removeItemDecoration(decoration);
		}
		decorationList.clear();
	}
	
	/**
	 * 初始化刷新与加载更多
	 */
	private void initSmartRefresh(TypedArray typedArray) {
		boolean refreshEnable = typedArray.getBoolean(AppResources.styleable.RefreshRecyclerView_refresh_enable, true);
		if (!refreshEnable) {
			setEnableRefresh(false);
		}
		
		loadEnable = typedArray.getBoolean(AppResources.styleable.RefreshRecyclerView_load_enable, true);
		if (!loadEnable) {
			setEnableLoadMore(false);
		}
		
		// smart_enable false overrides both flags above and returns before any listener is
		// attached. Neither refresh nor load-more can work until they are enabled again.
		boolean smartEnable = typedArray.getBoolean(AppResources.styleable.RefreshRecyclerView_smart_enable, true);
		if (!smartEnable) {
			setEnableRefresh(false);
			loadEnable = false;
			setEnableLoadMore(false);
			return;
		}
		
		// 设置默认必要的
		if (refreshEnable) {
			setOnRefreshListener(new RefreshRecyclerListener(this));
		}
		if (loadEnable) {
			setOnLoadMoreListener(new RefreshRecyclerListener(this));
			rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
				// 是否朝列表末尾滚动
				private boolean scrollToEnd = false;
				
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
					
					// No more pages or an empty list means there is nothing to prefetch.
					if (!hasMoreData || rv.getLayoutManager() == null || rv.getLayoutManager().getChildCount() == 0) {
						return;
					}
					
					// Only a scroll toward the end that has come to rest, with no request already
					// running, can start an auto-load.
					if (scrollToEnd && newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading) {
						
						int lastIndex = ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition();
						
						// Example: interval 20 and 40 items give a count of 30. Once the last
						// visible position reaches 30, loadMoreWithAuto requests the next page
						// without the loading dialog.
						int count = rv.getLayoutManager().getItemCount() - (RefreshRecyclerView.this.interval / 2);  //距末尾不足半页时就加载
						
						if (lastIndex >= count) {
							loadMoreWithAuto();
						}
						
					}
				}
				
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					if (recyclerView.getLayoutManager() == null) {
						return;
					}
					// The direction flag follows the scroll axis: dy for vertical lists and dx for
					// horizontal ones.
					int orientation = ((LinearLayoutManager)recyclerView.getLayoutManager()).getOrientation();
					
					if (orientation == LinearLayoutManager.VERTICAL) {
						scrollToEnd = dy > 0;
					} else {
						scrollToEnd = dx > 0;
					}
				}
			});
		}
	}
	
	/**
	 * 加载更多
	 *
	 * @param v v
	 */
	private void loadMoreData(RefreshLayout v) {
		loadMore();
	}
	
	/**
	 * 获取空数据提示视图
	 *
	 * @param parent 空视图容器
	 * @return EmptyView
	 */
	private ViewGroup getNoDataView(ViewGroup parent) {
		// The default empty-view helper is created only when initCustomEmptyView has not already
		// supplied one, and it is built with the activity stored by bind.
		if (iEmptyRv == null) {
			iEmptyRv = new EmptyRvCommonUtils(activity);
		}
		iEmptyRv.prepareNoDataView(parent);
		return iEmptyRv.getEmptyView();
	}
	
	
	/**
	 * 刷新数据
	 *
	 * @param v v
	 */
	private void refreshData(RefreshLayout v) {
		loadData();
	}
	
	
	/**
	 * 请求返回后的处理
	 *
	 * @param lsError lsError
	 */
	private void handleRequestResult(List<DATA> result, LSError lsError) {
		
		// The dialog is dismissed before the activity check, so it is closed even when the result
		// itself is dropped.
		dismissLoading();
		
		if (activity.isFinishing() || activity.isDestroyed()) {
			return;
		}
		
		// 重新加载时，先清空原始数据
		finishRefresh();
		
		// A range starting at 0 is a fresh load, so earlier items and their IDs are cleared and
		// the result replaces the list instead of being appended to it.
		if (startPosition == 0) {
			clearData();
		}
		
		if (null != result) {
			if (mPreventDuplicate) {
				for (int i = 0; i < result.size(); i++) {
					DATA dataId = result.get(i);
					if (dataId instanceof iIDObj) {
						String id = ((iIDObj) dataId).getID();
						if (!mDataIdSet.contains(id)) {
							mDataList.add(dataId);
							mDataIdSet.add(id);
						}
					} else {
						mDataList.add(dataId);
					}
				}
			} else {
				mDataList.addAll(result);
			}
		}
		
		// The empty view is shown only when the merged list holds no items. A failed first-page
		// request therefore also shows it.
		adapter.getEmptyView().setVisibility(mDataList == null || mDataList.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.setNewData(mDataList);
		
		// The check uses the raw result size, before duplicates are dropped. With interval 20,
		// start 20 and end 39 give a threshold of 20, so only a page of 20 items counts as
		// full and keeps load-more on. A failed request keeps load-more on so the page can be
		// asked for again.
		if ((null == lsError || lsError.isSuccess()) && (null == result || result.isEmpty() || result.size() < (endPosition - startPosition + 1))) {
			setNoMoreData(true);
			hasMoreData = false;
		} else {
			setNoMoreData(false);
			finishLoadMore();
			hasMoreData = true;
		}
		isLoading = false;
		
		// This calls the super method so that loadEnable stays unchanged and the listeners are not
		// removed. Pull-up is simply unavailable while the list is empty.
		super.setEnableLoadMore(loadEnable && !adapter.getData().isEmpty());
		
		// 下一页从 endPosition + 1 开始
		if (null == lsError || lsError.isSuccess()) {
			// Example: start 0 and end 19 succeed, so the next page starts at 20. On failure
			// startPosition stays where it was, so the same range is requested again.
			startPosition = endPosition + 1;
		}
		
		loadFinishListener(lsError == null || lsError.isSuccess());
	}
	
	private static void dispatchItemClick(iOnClickItem iOnClickItem, BaseQuickAdapter adapter, View view, int position) {
		// position indexes the adapter's data list, and that entry is passed to the callback with
		// it.
		iOnClickItem.onClickItem(position, adapter.getData().get(position));
	}
	
	/**
	 * 手动调用，新增一页数据
	 */
	public void nextPage() {
		// Example: start 20 and interval 20 give end 39, so request asks for items 20 to 39.
		endPosition = startPosition + interval - 1;
		request();
	}
	
	/**
	 * 重新加载当前页面数据
	 */
	public void loadCurrentData() {
		startPosition = 0;
		// Reloads everything shown so far in one range. Example: with 45 items and interval 20,
		// end becomes 44, so items 0 to 44 are fetched and then replace the list.
		endPosition = Math.max(adapter.getData().size(), interval)-1;
		request();
	}
	
	/**
	 * 加载数据添加到尾部
	 */
	private void loadMore() {
		endPosition = startPosition + interval - 1;
		request();
	}
	
	/**
	 * 加载数据添加到尾部
	 */
	private void loadMoreWithAuto() {
		endPosition = startPosition + interval - 1;
		request(true);
	}
	
	public RefreshRecyclerView<DATA> setNoDataMessage(int img, String content) {
		return setNoDataMessage(img, content, "", new String[]{content});
	}
	
	/**
	 * 自定义空的提醒界面
	 *
	 * @param img     ic_empty_search
	 * @param content 内容
	 * @param title   标题
	 * @return this
	 */
	public RefreshRecyclerView<DATA> setNoDataMessage(int img, String content, String title, String... n) {
		// iEmptyRv is created when bind prepares the empty view, or supplied earlier by
		// initCustomEmptyView. These setters rely on one of those having run.
		iEmptyRv.setNoDataMessage(img, content, title, n);
		return this;
	}
	
	public RefreshRecyclerView<DATA> setNoDataMessage(int img, int contentRid, String... n) {
		iEmptyRv.setImgAndContent(img, SkinResourcesUtils.getString(contentRid), n);
		return this;
	}
	
	/**
	 * 绑定请求和 adapter
	 *
	 * @param requester requester
	 * @param adapter   adapter<DATA>
	 * @return recyclerview
	 */
	public <VB extends BaseViewHolder> RefreshRecyclerView<DATA> bind(iPageDataRequester<DATA> requester, BaseQuickAdapter<DATA, VB> adapter) {
		// This overload requires the view's context to be a BaseActivity.
		return bind((BaseActivity) getContext(), requester, adapter);
	}
	
	/**
	 * 绑定请求和 adapter
	 *
	 * @param requester requester
	 * @param adapter   adapter<DATA>
	 * @return recyclerview
	 */
	public <VB extends BaseViewHolder> RefreshRecyclerView<DATA> bind(BaseActivity activity, iPageDataRequester<DATA> requester, BaseQuickAdapter<DATA, VB> adapter) {
		this.activity = activity;
		this.requester = requester;
		this.adapter = (BaseQuickAdapter<DATA, BaseViewHolder>) adapter;
		
		// bind must run before any load, click or empty-view call, because those methods use the
		// adapter and activity stored here.
		adapter.bindToRecyclerView(rv);
		
		// 当没有数据的时候的默认空视图
		prepareNoDataView();
		return this;
	}
	
	/**
	 * 注册item的点击事件
	 */
	public RefreshRecyclerView<DATA> setOnClickItem(final iOnClickItem<DATA> iOnClickItem) {
		adapter.setOnItemClickListener(new OnItemClickDispatcher(iOnClickItem, 1));
		return this;
	}
	
	/**
	 * 当没有数据的时候的默认空视图
	 */
	private void prepareNoDataView() {
		// A hidden FrameLayout is installed first to act as the parent for the no-data view. The
		// view returned by iEmptyRv then replaces it. If the adapter already has an empty view, it
		// is kept.
		if (adapter != null && adapter.getEmptyViewCount() == 0) {
			FrameLayout fl = new FrameLayout(getContext());
			adapter.setEmptyView(fl);
			adapter.getEmptyView().setVisibility(View.GONE);
			adapter.setEmptyView(getNoDataView((ViewGroup) adapter.getEmptyView()));
		}
	}
	
	/**
	 * 设置自定义空布局
	 *
	 * @param utils
	 */
	public void initCustomEmptyView(IEmptyRv utils)
	{
		iEmptyRv = utils;
		// If the adapter is not bound yet, the helper is only stored, and prepareNoDataView uses
		// it during bind.
		if (adapter == null)
		{
			return;
		}
		
		ViewGroup view = getNoDataView((ViewGroup) adapter.getEmptyView());
		adapter.setEmptyView(view);
		adapter.getEmptyView().setVisibility(View.GONE);
	}

	/**
	 * 从头重新请求数据
	 *
	 * @param startPosition 结束位置，不小于 interval - 1
	 */
	public void resetData(int startPosition) {
		this.startPosition = 0;
		// The argument is used as the end of the range and is raised to at least one page.
		// Example: resetData(5) with interval 20 requests items 0 to 19.
		this.endPosition = Math.max(startPosition, interval - 1);
		this.request();
	}
	
	
	/**
	 * 第一页数据过期需要重新请求调用
	 */
	public void resetData() {
		loadData();
	}
	
	/**
	 * 重置当前页面数据
	 */
	public void resetCurrentPageData() {
		loadCurrentData();
	}

	/**
	 * 如果列表需要重新加载，用这个方法初始化
	 * 设置起始位置为0
	 *
	 * @param page page
	 */
	public void loadData(int page) {
		this.startPosition = 0;
		// A page of 0 or less means 1000, so the range becomes 0 to 999. loadData() passes the
		// page size, so by default it fetches 0 to 19.
		this.endPosition = (page <= 0 ? 1000 : page) - 1;
		this.request();
	}
	
	/**
	 * 默认加载方法
	 */
	public void loadData() {
		loadData(interval);
	}
	
	public void setShowLoading(boolean enable) {
		mShowLoading = enable;
	}
	
	private void showLoading(boolean isForceLoadMore) {
		// Scroll-triggered loads never show the dialog, and setShowLoading(false) turns it off for
		// every load.
		if (!isForceLoadMore && mShowLoading) {
			Global.common.loadingDialog.show();
		}
	}
	
	private void showLoadingForce() {
		if (mShowLoading) {
			Global.common.loadingDialog.show();
		}
	}

	private void dismissLoading() {
		if (mShowLoading) {
			Global.common.loadingDialog.dismiss();
		}
	}
	
	/**
	 * 设置每页数据的数量
	 *
	 * @param pageSize pageSize
	 * @return this
	 */
	public RefreshRecyclerView<DATA> setPageSize(int pageSize) {
		// A size of 0 or less falls back to 1000. The new size takes effect at the next request,
		// when endPosition is computed.
		this.interval = pageSize <= 0 ? 1000 : pageSize;
		return this;
	}
	
	/**
	 * 通知数据更新
	 */
	public void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 重新加载
	 **/
	public void reloadData() {
		notifyDataSetChanged();
	}
	
	 /**
	  * 重新加载
	  **/
	 public void reloadData(List<DATA> dats) {
		 // The list goes straight to the adapter and bypasses mDataList and the ID set, so the
		 // next paged result replaces or extends mDataList rather than this list.
		 getAdapter().setNewData(dats);
	 }
	
	/**
	 * 设置是否禁用加载更多
	 * @param enable
	 * @return
	 */
	@Override
	public RefreshLayout setEnableLoadMore(boolean enable) {
		super.setEnableLoadMore(enable);
		loadEnable = enable;
		// 如果是禁用，则去除listener
		if (!enable) {
			setOnLoadMoreListener(null);
			  rv.clearOnScrollListeners();
		}
		return this;
	}
	
	/**
	 * 请求
	 */
	private void request() {
		request(false);
	}
	
	/**
	 * 请求数据
	 *
	 * @param isForceLoadMore 是否为滚动自动加载，为 true 时不显示加载框
	 */
	private void request(boolean isForceLoadMore) {
		
		// Later pages stop once a short page has cleared hasMoreData. A range starting at 0 is
		// always sent.
		if (startPosition > 0 && !hasMoreData) {
			return;
		}
		
		showLoading(isForceLoadMore);
		
		// 避免加载更多请求前置的冲突
		if (!isForceLoadMore && isLoading) {
			showLoadingForce();
			return;
		}
		
		isLoading = true;
		
		if (requester != null) {
			// If no requester is bound, isLoading stays true and no result arrives to reset it.
			requester.onRequesterData(startPosition, endPosition, new RefreshRecyclerListener(this));
		}
	}
	
	/**
	 * data 设空值
	 */
	public void clearData() {
		// The ID set is cleared along with the items, so IDs seen earlier are accepted again after
		// a reset.
		mDataIdSet.clear();
		mDataList.clear();
	}
	
	
	public void onDestoryView() {
		
	}
	
	public <T extends IEmptyRv> T getEmptyUtils() {
		return (T)this.iEmptyRv;
	}
	
	
	/**
	 * 是否显示没数据的view
	 */
	public RefreshRecyclerView<DATA> setShowNoDataView(boolean isShow) {
		adapter.getEmptyView().setVisibility(isShow ? View.VISIBLE : View.GONE);
		return this;
	}
	
	public BaseQuickAdapter<DATA, BaseViewHolder> getAdapter() {
		return adapter;
	}
	
	public void setPreventDuplicate(boolean preventDuplicate) {
		mPreventDuplicate = preventDuplicate;
	}
	
	public void setFinishLoadListener(iAsyncCallListener listener) {
		mAllLoadedFinishListener = listener;
	}
	
	/**
	 * Called after every handled result with true unless the request reported an error.
	 */
	public void loadFinishListener(boolean isSuccess) {
		if (mAllLoadedFinishListener != null) {
			mAllLoadedFinishListener.onFinish(isSuccess);
		}
	}
}
