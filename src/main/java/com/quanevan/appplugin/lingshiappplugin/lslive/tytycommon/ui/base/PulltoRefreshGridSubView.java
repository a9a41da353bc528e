/*
 * Drives a pull-to-refresh list or grid whose rows come from paged loading through two
 * PageDataRequester objects, one for normal data and one for search, with mCurLoader naming the
 * active one. Scroll-state changes ask for the next page when the last visible row nears the end
 * of the loaded data, and a pull that goes from RELEASE_TO_REFRESH to RESET clears the data and
 * fetches the first page again. Loaders report back through onLoadData, which forwards to an
 * optional listener, refreshes the adapter and scrolls to the top when asked. Item taps are turned
 * into adapter positions, shifted by one for a ListView, and routed to the fixed head, fixed end
 * or data-item callback. A no-data subview is built lazily in the pull view's parent and handed to
 * the normal loader.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UIResSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.PageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.SearchDataRequestAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iLoadDataListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iSearchPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCellCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnScroll;

import java.util.List;

/**
 * 下拉刷新及自动翻页grid view；
 * <p>
 * 自带了空数据显示处理，程序可以控制是否显示；
 * <p>
 * 选中某行处理；
 * 搜索模式处理；
 *
 * @param <DATATYPE> 数据类型；
 * @param <UITYPE>   listview 或者gridview；
 */
public class PulltoRefreshGridSubView<DATATYPE, UITYPE extends AbsListView> extends GridListSubviewBase<DATATYPE, UITYPE> implements iLoadDataListener {


    /**
     * Stays null until setSearchPageDataRequester receives a non-null requester; search() only
     * switches to it while mSearchAdapter is set.
     */
    private PageDataRequester<DATATYPE> mSearchPageLoader;//搜索页面请求；
    private PageDataRequester<DATATYPE> mDataPageLoader;//正常页面请求；
    /**
     * Every data read, paging call and reset goes through this reference; init points it at
     * mDataPageLoader, search and cancelSearch swap it.
     */
    private PageDataRequester<DATATYPE> mCurLoader;//当前页面请求；
    /**
     * Reused for the search loader and as the page size in the nextPage(count, size) reloads.
     */
    private int mPageSize;//每页多少条记录；
    /**
     * Previous pull state, starting at RESET, kept so handlePullStateChange can spot the
     * RELEASE_TO_REFRESH to RESET transition.
     */
    private PullToRefreshBase.State mPullState;

    public PullToRefreshAdapterViewBase<UITYPE> mPulltoRefresh;//下拉刷新控件；
    private SearchDataRequestAdapter<DATATYPE> mSearchAdapter;//搜索；

    /**
     * Built in init but not attached to any layout until prepareNoDataView or setNoDataMessageNew
     * runs; set to null by onDestoryView, after which every null-guarded no-data call does
     * nothing.
     */
    private GridListNoDataSubview mNoDataView;//空数据显示；
    /**
     * Holds the last view passed to either setCustomNoDataMessage overload, including null.
     */
    UIResSubview mNoDataCustomView;
    /**
     * Read by the scroll listener before each automatic next-page check.
     */
    private boolean mDisableNextPage;//禁止自动翻页；

    private iOnScroll onScrollListener;//滚动事件回掉
    private iLoadDataListener loadDataListener;//数据加载完成回掉；

    /**
     * The deprecated constructors fill this from their listener; the other constructors leave it
     * null until setOnClickItem, and until then taps on data cells do nothing.
     */
    private iOnClickItem<DATATYPE> mOnClickItem;//选中某项回掉；
    private iOnClickItem<Object> mOnClickFixHeadCell;//选中固定头回掉；
    private iOnClickItem<Object> mOnClickFixEndCell;//选中固定尾回掉；

    /**
     * @deprecated
     * 摒弃
     * */
    @Deprecated
    public PulltoRefreshGridSubView(BaseActivity acitvity, iArraySubviewListener<DATATYPE> listener, PullToRefreshAdapterViewBase<UITYPE> pulltoRefresh, int pageSize) {
        // The listener serves both as the item source for the base class and as the data-cell
        // click callback. init must run before initGrid, because initGrid installs listeners on
        // mPulltoRefresh, which init assigns.
        super(pulltoRefresh.getRefreshableView(), acitvity.getLayoutInflater(), listener);
        this.mOnClickItem = listener;
        init(acitvity, listener, pulltoRefresh, pageSize);
        // Passing true for a ListView makes clicks subtract one and paging subtract two from
        // positions; grids use positions unchanged.
        initGrid(pulltoRefresh.getRefreshableView() instanceof ListView, false);
    }

    /**
     * @param onRepeatClick 是否过滤重复快速点击
     * @deprecated
     * 摒弃
     * */
    @Deprecated
    public PulltoRefreshGridSubView(BaseActivity acitvity, iArraySubviewListener<DATATYPE> listener, PullToRefreshAdapterViewBase<UITYPE> pulltoRefresh, int pageSize, boolean onRepeatClick) {
        super(pulltoRefresh.getRefreshableView(), acitvity.getLayoutInflater(), listener);
        this.mOnClickItem = listener;
        init(acitvity, listener, pulltoRefresh, pageSize);
        initGrid(pulltoRefresh.getRefreshableView() instanceof ListView, onRepeatClick);
    }

    /**
     * @param acitvity      activity
     * @param iPageLoader   数据加载方式
     * @param baseAdapter   列表适配器
     * @param pulltoRefresh 下拉控件
     * @param pageSize      每页多少条数据；
     */
    public PulltoRefreshGridSubView(BaseActivity acitvity,
                                    iPageDataRequester<DATATYPE> iPageLoader,
                                    iAdapterItem<DATATYPE> baseAdapter,
                                    PullToRefreshAdapterViewBase<UITYPE> pulltoRefresh,
                                    int pageSize) {
        // No click callback is set here, so setOnClickItem is needed before data-cell taps reach
        // anything.
        super(pulltoRefresh.getRefreshableView(), acitvity.getLayoutInflater(), baseAdapter);
        init(acitvity, iPageLoader, pulltoRefresh, pageSize);
        initGrid(pulltoRefresh.getRefreshableView() instanceof ListView, false);
    }

    /**
     * @param acitvity      activity
     * @param iPageLoader   数据加载方式
     * @param baseAdapter   列表适配器
     * @param pulltoRefresh 下拉控件
     * @param pageSize      每页多少条数据；
     * @param onRepeatClick 是否过滤重复快速点击
     */
    public PulltoRefreshGridSubView(BaseActivity acitvity,
                                    iPageDataRequester<DATATYPE> iPageLoader,
                                    iAdapterItem<DATATYPE> baseAdapter,
                                    PullToRefreshAdapterViewBase<UITYPE> pulltoRefresh,
                                    int pageSize,
                                    boolean onRepeatClick) {
        super(pulltoRefresh.getRefreshableView(), acitvity.getLayoutInflater(), baseAdapter);
        init(acitvity, iPageLoader, pulltoRefresh, pageSize);
        initGrid(pulltoRefresh.getRefreshableView() instanceof ListView, onRepeatClick);
    }

    /**
     * Both loader fields start as the same instance, and passing this as the load listener makes
     * the loader call onLoadData after each load.
     */
    private void init(BaseActivity acitvity, iPageDataRequester<DATATYPE> iPageLoader, PullToRefreshAdapterViewBase<UITYPE> pulltoRefresh, int pageSize) {
        this.mPageSize = pageSize;
        mCurLoader = mDataPageLoader = new PageDataRequester<>(acitvity, pageSize, this, iPageLoader);
        mPulltoRefresh = pulltoRefresh;
        mPullState = PullToRefreshBase.State.RESET;
        // Only created here; it stays detached from the layout until a no-data message is
        // configured.
        mNoDataView = new GridListNoDataSubview(acitvity, pulltoRefresh.getRefreshableView() instanceof ListView);
    }

    /**
     * @param startWithSecLine 列表是否从第二行开始（点击位置需减去header）
     * @param noReClick        是否限制重复点击
     */
    private void initGrid(boolean startWithSecLine, boolean noReClick) {
        // Chooses one of four click listeners. The no-repeat variants call initOnClick directly,
        // and the plain ones go through the public handleHeaderItemClick or handleItemClick; all
        // four end in initOnClick with the same offset flag.
        if (startWithSecLine) {
            if (noReClick) {
                mPulltoRefresh.setOnItemClickListener(new OnNoRepeatItemClickListener() {
                    @Override
                    public void onItemNoRepeatClick(AdapterView<?> parent, View view, int position, long id) {
                        initOnClick(true, view, position);
                    }
                });
            } else {
                mPulltoRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        handleHeaderItemClick(parent, view, position, id);
                    }
                });
            }
        } else {
            if (noReClick) {
                mPulltoRefresh.setOnItemClickListener(new OnNoRepeatItemClickListener() {
                    @Override
                    public void onItemNoRepeatClick(AdapterView<?> parent, View view, int position, long id) {
                        initOnClick(false, view, position);
                    }
                });
            } else {
                mPulltoRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        handleItemClick(parent, view, position, id);
                    }
                });
            }
        }

        // Installed for every instance. It forwards the state to the optional iOnScroll first,
        // then runs the paging check.
        mPulltoRefresh.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(scrollState);
                }
                // With no break between cases, each of the three states falls through to the
                // paging check. IDLE, for example, logs all three messages and then calls
                // nextPageIfNecessary unless paging is disabled.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        Log.v("scroll", "SCROLL_STATE_IDLE");
                    case SCROLL_STATE_TOUCH_SCROLL:
                        Log.v("scroll", "SCROLL_STATE_TOUCH_SCROLL");
                    case SCROLL_STATE_FLING:
                        Log.v("scroll", "SCROLL_STATE_FLING");
                        if (!mDisableNextPage) {
                            nextPageIfNecessary(startWithSecLine);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // The lambda forwards to the public handlePullStateChange, which is where pull-to-refresh
        // reloads are decided.
        mPulltoRefresh.setOnPullEventListener((refreshView, state, direction) -> handlePullStateChange(refreshView, state, direction));
    }

    /**
     * @param onClickHead 点击位置是否需要减去header
     * @param view        点击的view
     * @param position    选择的条目
     */
    private void initOnClick(boolean onClickHead, View view, int position) {
        // The selection is updated and onSelectChange runs before any callback. Then the fixed
        // head is tested first, the fixed end second, and only a plain data position reaches
        // onClickCell. Example: a ListView tap at position 3 gives adjustPos 2.
        int adjustPos;
        if (onClickHead) {
            adjustPos = position - 1;
            mSelected = adjustPos;
            onSelectChange();
            // Fixed head and end callbacks always receive null as their item; only data cells get
            // mAdapter.getItem.
            if (!mAdapter.isFixedHead(adjustPos)) {
                if (mAdapter.isFixEnd(adjustPos)) {
                    if (null != mOnClickFixEndCell) {
                        mOnClickFixEndCell.onClickItem(adjustPos, null);
                    }
                } else {
                    onClickCell(adjustPos, mAdapter.getItem(adjustPos), view);
                }
            } else {
                if (null != mOnClickFixHeadCell) {
                    mOnClickFixHeadCell.onClickItem(adjustPos, null);
                }
            }
        } else {
            // Grid positions need no header offset, so the raw position is used as the adapter
            // index.
            adjustPos = position;
            mSelected = adjustPos;
            onSelectChange();
            if (!mAdapter.isFixedHead(adjustPos)) {
                if (mAdapter.isFixEnd(adjustPos)) {
                    if (null != mOnClickFixEndCell) {
                        mOnClickFixEndCell.onClickItem(adjustPos, null);
                    }
                } else {
                    onClickCell(adjustPos, mAdapter.getItem(adjustPos), view);
                }
            } else {
                if (null != mOnClickFixHeadCell) {
                    mOnClickFixHeadCell.onClickItem(adjustPos, null);
                }
            }
        }
    }

    /**
     * @param parent  父view
     * @param view    此条目view
     * @param adjustP 点击位置(去掉header)
     * @param id      id
     */
    public void handleHeaderItemClick(AdapterView<?> parent, View view, int adjustP, long id) {
        // Despite the parameter name, the raw position is passed, and initOnClick subtracts the
        // one-row offset.
        initOnClick(true, view, adjustP);
    }

    /**
     * @param parent 父view
     * @param view   此条目view
     * @param p      点击位置
     * @param id     id
     */
    public void handleItemClick(AdapterView<?> parent, View view, int p, long id) {
        // Passes the position unchanged, for views without the ListView offset.
        initOnClick(false, view, p);
    }

    /**
     * Only the transition RELEASE_TO_REFRESH to RESET reloads. For example, PULL_TO_REFRESH
     * followed by RESET (released too early) does nothing. mPullState is assigned after the test
     * so that it holds the previous state during the comparison.
     */
    public void handlePullStateChange(PullToRefreshBase refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        Log.v("pull", state.toString() + "");
        //从释放刷新状态回到RESET时，重新拉取第一页数据；
        if (state == PullToRefreshBase.State.RESET) {
            if (mPullState != null && mPullState == PullToRefreshBase.State.RELEASE_TO_REFRESH) {
                resetData();
            }
        }
        mPullState = state;
    }

    /**
     * 处理点击cell消息；
     */
    private void onClickCell(int position, DATATYPE dataItem, View view) {
        // The click sound plays only when a callback is set. A true return from the callback makes
        // the base class reload its data.
        if (mOnClickItem != null) {
            Global.mSoundpoolUtil.play();
            if (mOnClickItem.onClickItem(position, dataItem)) {
                reloadData();//回调要求刷新时，更新数据；
            }
        }
    }

    /**
     * Shared by the setNoDataMessage overloads. The view is created in the pull view's parent only
     * once and set to match its size. The pull view is then brought to the front so the list draws
     * above it. Only the normal loader receives it, not the search loader.
     */
    private void prepareNoDataView() {
        if (mNoDataView != null) {
            if (!mNoDataView.isViewInited()) {
                mNoDataView.createInContainer((ViewGroup) mPulltoRefresh.getParent());
                mNoDataView.setLayoutParamsMatch();
                mPulltoRefresh.getParent().bringChildToFront(mPulltoRefresh);
            }
            if (mDataPageLoader != null) {
                mDataPageLoader.setNoDataView(mNoDataView);
            }
        }
    }

    /**
     * 回到最顶端（仅ListView）；
     */
    private void scrollToTop() {
        // Only a ListView is moved to row 0. Grids keep their position, and any exception is
        // printed and swallowed so a load callback is not interrupted.
        try {
            UITYPE refreshableView = mPulltoRefresh.getRefreshableView();
            if (refreshableView instanceof ListView) {
                refreshableView.setSelection(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索取消；
     */
    public void cancelSearch() {
        // Clearing the key makes isSearchMode false. The reset runs after the loader switch, so
        // the first normal page is fetched, not a search page.
        if (mSearchAdapter != null) {
            mSearchAdapter.searchKey = null;
        }
        mCurLoader = mDataPageLoader;
        resetData();
    }

    /**
     * 清楚所有的fix cell；
     */
    public void clearFix() {
        // Both fixed cells are hidden and the adapter is told at once so the list redraws without
        // them.
        mAdapter.showFixHead(false);
        mAdapter.showFixEnd(false);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * @name 禁止item 点击事件
     */
    public void disableItemClick() {
        // Removes whichever click listener initGrid installed, so no tap reaches initOnClick after
        // this.
        mPulltoRefresh.setOnItemClickListener(null);
    }

    /**
     * @name 设置是否禁止自动翻页；
     */
    public void disableNextPage(boolean disableNextPage) {
        mDisableNextPage = disableNextPage;
    }

    public void exchangeOtherDate() {
        mCurLoader.exchangeOtherDate();
    }

    public FixHeadArraryAdapter<DATATYPE> getCurrentAdapter() {
        return mAdapter;
    }

    @Override
    public DATATYPE getData(int position) {
        // Reads from the active loader, so in search mode positions index the search results.
        return mCurLoader.data.getData(position);
    }

    @Override
    public int getDataCount() {
        // Returns 0 when no loader is set.
        if (mCurLoader != null) {
            return mCurLoader.data.getDataCount();
        }
        return 0;
    }

    public List<DATATYPE> getDataList() {
        return mCurLoader.data.getDataList();
    }

    public GridListNoDataSubview getNoDataView() {
        return mNoDataView;
    }

    /**
     * @return 是否需要继续翻页操作；
     */
    public boolean haveMore() {
        // Uses the normal loader even in search mode; nextPageIfNecessary, by contrast, asks
        // mCurLoader.
        return mDataPageLoader.haveMore();
    }

    public boolean isLastPage() {
        return mCurLoader.isLastPage();
    }

    /**
     * 是否显示空数据层；
     */
    public boolean isNoDataShowing() {
        if (mNoDataView != null) {
            return mNoDataView.isShowing();
        }
        return false;
    }

    /**
     * 是否在搜索模式中；
     */
    public boolean isSearchMode() {
        // True only when a search adapter exists and its key is non-null; an empty key string
        // still counts as search mode.
        return (mSearchAdapter != null && mSearchAdapter.searchKey != null);
    }

    public void leaveObj() {
        mCurLoader.leaveObj();
    }

    public void loadAllDatas() {
        mCurLoader.loadAllDatas();
    }

    /**
     * @name 下一页；
     */
    public void nextPage() {
        mCurLoader.nextPage();
    }


    /**
     * @param startSecLine 列表从第二行开始
     */
    public void nextPageIfNecessary(boolean startSecLine) {
        // Example, ListView: last visible 25 becomes 23. With 30 rows loaded the threshold is 20,
        // and 23 >= 20, so a page is requested if the loader has more. With 0 rows the threshold
        // is -10, which an invalid position of -1 (-3 after the shift) still passes, so an empty
        // list asks for a page whenever more remain.
        int index = mPulltoRefresh.getRefreshableView().getLastVisiblePosition();
        if (startSecLine) {
            index = index - 2;
        }
        if (index >= mCurLoader.data.getDataCount() - 10) {
            if (mCurLoader.haveMore()) {
                mCurLoader.nextPage();
            }
        }
    }

    @Override
    public void onDestoryView() {
        // The base class is torn down first. Then the no-data view is destroyed and dropped, and
        // the fixed-cell callbacks are cleared.
        super.onDestoryView();
        if (mNoDataView != null) {
            mNoDataView.onDestoryView();
            mNoDataView = null;
        }
        mOnClickFixHeadCell = null;
        mOnClickFixEndCell = null;
    }

    /**
     * Order is external listener first, adapter refresh next, then the optional scroll, so the
     * listener runs before the list shows the new rows.
     */
    @Override
    public void onLoadData(boolean isInEndOfData, boolean needScrollerToTop) {
        //查看是否有其他监听者；
        if (loadDataListener != null) {
            loadDataListener.onLoadData(isInEndOfData, needScrollerToTop);
        }

        //刷新一下adapter
        mAdapter.notifyDataSetChanged();

        //回到最顶端；
        if (needScrollerToTop) {
            scrollToTop();
        }
    }

    /**
     * 删除数据指定位置的item；
     */
    public void removeItem(int position) {
        // Removes from the active loader's data and redraws at once; the loader's page bookkeeping
        // is left to PageDataRequester.
        mCurLoader.data.removeItem(position);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The count is read before reset clears it. Example: with 45 rows loaded, reset runs and then
     * nextPage(45, mPageSize) refetches the rows that were on screen.
     */
    public void resetCurrentPageData() {
        int dataCount = mCurLoader.data.getDataCount();
        mCurLoader.reset();
        mCurLoader.nextPage(dataCount, mPageSize);
    }

    /**
     * 重置数据；
     *
     * @param dataList dataList
     */
    @Override
    public void resetData(List<DATATYPE> dataList) {
        // Replaces the active loader's data with the given list, then reloads through the base
        // class.
        mCurLoader.resetData(dataList);
        reloadData();
    }

    /**
     * Called by pull-to-refresh, search and cancelSearch: it clears the active loader and then
     * requests its first page.
     */
    @Override
    public void resetData() {
        //清空数据；
        mCurLoader.reset();
        //拉取第一个page；
        mCurLoader.nextPage();
    }

    //dataCount 当前已有的数量
    public void resetDataNeedScrollToTop(int dataCount) {
        // Like resetData(int), but the trailing true asks for a scroll to the top once the data
        // arrives.
        mCurLoader.reset();
        mCurLoader.nextPage(dataCount, mPageSize, true);
    }

    /**
     * The flag is handed on to the loader, which passes it back through onLoadData to choose
     * scrollToTop.
     */
    public void resetData(boolean needScrollerToTop) {
        //清空数据；
        mCurLoader.reset();
        //拉取第一个page；
        mCurLoader.nextPage(needScrollerToTop);
    }

    /**
     * @param dataCount 当前需要拉取的数量
     */
    public void resetData(int dataCount) {
        //清空数据；
        mCurLoader.reset();
        //拉取第一个page；
        mCurLoader.nextPage(dataCount, mPageSize);
    }

    /**
     * Without a search adapter the key is ignored and the normal list just reloads. Otherwise the
     * key is set before resetData so that the first search page request uses it.
     */
    public void search(String searchKey) {
        //有搜索适配器时切换为搜索状态；
        if (mSearchAdapter != null) {
            mCurLoader = mSearchPageLoader;
            mSearchAdapter.searchKey = searchKey;
        }
        resetData();
    }

    public void setAllLoadedFinishListener(iAsyncCallListener finishListener) {
        // Only the loader active at call time gets the listener, so switching between search and
        // normal mode later does not carry it over.
        mCurLoader.setAllLoadedFinishListener(finishListener);
    }

    /**
     * 设置自定义的提示，布局全屏
     *
     * @param noDataCus 自定义空数据view，可为空
     */
    public void setCustomNoDataMessage(UIResSubview noDataCus) {
        // The custom view is created in the pull view's parent and brought in front of it, which
        // is the reverse of prepareNoDataView. Only an iGridListNoDataView is handed to the normal
        // loader; any other UIResSubview is only shown.
        mNoDataCustomView = noDataCus;
        if (noDataCus != null) {
            if (!noDataCus.isViewInited()) {
                noDataCus.createInContainer((ViewGroup) mPulltoRefresh.getParent());
                if (noDataCus instanceof iGridListNoDataView) {
                    ((iGridListNoDataView) noDataCus).setHasData(true);
                }

                mPulltoRefresh.getParent().bringChildToFront(noDataCus.getView());

                //设置布局全屏
                ViewGroup.LayoutParams layoutParams = noDataCus.getView().getLayoutParams();
                // Both dimensions are forced to MATCH_PARENT, so the custom view covers the whole
                // container.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                noDataCus.getView().setLayoutParams(layoutParams);
            }

            if (mDataPageLoader != null) {
                if (noDataCus instanceof iGridListNoDataView) {
                    mDataPageLoader.setNoDataView((iGridListNoDataView) noDataCus);
                }
            }
        }
    }

    /**
     * 设置自定义的提示
     *
     * @param noDataCus   自定义空数据view，可为空
     * @param matchParent 是否设置布局全屏
     */
    public void setCustomNoDataMessage(UIResSubview noDataCus, boolean matchParent) {
        // Same as the one-argument overload, except that the full-size layout is applied only when
        // matchParent is true.
        mNoDataCustomView = noDataCus;
        if (noDataCus != null) {
            if (!noDataCus.isViewInited()) {
                noDataCus.createInContainer((ViewGroup) mPulltoRefresh.getParent());
                if (noDataCus instanceof iGridListNoDataView) {
                    ((iGridListNoDataView) noDataCus).setHasData(true);
                }

                mPulltoRefresh.getParent().bringChildToFront(noDataCus.getView());

                //设置布局全屏
                if (matchParent) {
                    ViewGroup.LayoutParams layoutParams = noDataCus.getView().getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    noDataCus.getView().setLayoutParams(layoutParams);
                }
            }

            if (mDataPageLoader != null) {
                if (noDataCus instanceof iGridListNoDataView) {
                    mDataPageLoader.setNoDataView((iGridListNoDataView) noDataCus);
                }
            }
        }
    }

    /**
     * 完全禁止刷新；
     */
    public void setDisable() {
        // Clearing the scroll and pull listeners also stops automatic paging and pull reloads, not
        // just the pull gesture.
        mPulltoRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mPulltoRefresh.setOnScrollListener(null);
        mPulltoRefresh.setOnPullEventListener(null);
    }

    /**
     * 设置fix end 元素；
     *
     * @param endCr           item creator
     * @param onCLickFixCel   点击回调
     */
    public <CELL extends iCell> void setFixEnd(iCellCreator<CELL> endCr, iOnClickItem<Object> onCLickFixCel) {
        // The callback is stored before the cell is installed; the adapter gets null as the cell's
        // data, matching the null item passed on click.
        mOnClickFixEndCell = onCLickFixCel;
        AdapterCell<Object, CELL> cell = new AdapterCell<>(endCr, mInflater);
        mAdapter.setFixEndAdapter(cell, null);
    }

    /**
     * 设置fix head 元素；
     *
     * @param headCr          item creator
     * @param onCLickFixCell  点击回调
     */
    public <CELL extends iCell> void setFixHead(iCellCreator<CELL> headCr, iOnClickItem<Object> onCLickFixCell) {
        // Head counterpart of setFixEnd; taps on it reach this callback with a null item.
        mOnClickFixHeadCell = onCLickFixCell;
        AdapterCell<Object, CELL> cell = new AdapterCell<>(headCr, mInflater);
        mAdapter.setFixHeadAdapter(cell, null);
    }

    /**
     * @param maxItem 指定最大item数量；
     */
    public void setMaxDataCount(int maxItem) {
        // Applies to the normal loader only; the search loader is not limited.
        mDataPageLoader.setMaxDataCount(maxItem);
    }

    /**
     * Each overload calls prepareNoDataView first so the view exists and is attached before any
     * text or image is set.
     */
    public void setNoDataMessage(int noDataIcon, int noDataHead) {
        prepareNoDataView();
        if (mNoDataView != null) {
            mNoDataView.setImageId(noDataIcon);
            mNoDataView.setNoDataHead(noDataHead);
        }
    }

    /**
     * @param noDataIcon 小于等于0时隐藏图片
     * @param noDataDes  描述
     */
    public void setNoDataMessage(int noDataIcon, String noDataDes, String maybeMore, String... haveMores) {
        prepareNoDataView();
        if (mNoDataView != null) {
            // A value of zero or below hides the image instead of loading a resource, and the
            // previous image id stays in place.
            if (noDataIcon <= 0) {
                mNoDataView.getImageIv().setVisibility(View.GONE);
            } else {
                mNoDataView.setImageId(noDataIcon);
            }
            mNoDataView.setNoDataHead(noDataDes);
            // The extra content is set only when maybeMore is non-empty and haveMores is non-null;
            // otherwise any earlier content is left as it was.
            if (!TextUtils.isEmpty(maybeMore) && haveMores != null) {
                mNoDataView.setNoDataContent(true, maybeMore, haveMores);
            }
        }
    }

    /**
     * @param noDataIcon 图片资源
     * @param noDataDes  描述
     * @param marTop     顶部空余控制
     */
    public void setNoDataMessage(int noDataIcon, String noDataDes, String maybeMore, int marTop, String... haveMores) {
        prepareNoDataView();
        if (mNoDataView != null) {
            mNoDataView.setImageId(noDataIcon);
            mNoDataView.setNoDataHead(noDataDes);
            if (!TextUtils.isEmpty(maybeMore) && haveMores != null) {
                mNoDataView.setNoDataContent(true, maybeMore, haveMores);
            }
            mNoDataView.adjustTopMargin(marTop);
        }
    }

    /**
     * @param noDataIcon   图片资源
     * @param noDataDes    描述
     * @param maybeMoreTop 是否设置DescendingDraw
     */
    public void setNoDataMessage(int noDataIcon, String noDataDes, String maybeMore, boolean maybeMoreTop, String... haveMores) {
        // Delegates with colorRes -1, so no stress colour is set, and with a null phone listener.
        setNoDataMessage(noDataIcon, noDataDes, maybeMore, -1, maybeMoreTop, null, haveMores);
    }

    /**
     * @param noDataIcon 图片资源
     * @param headDes    描述
     * @param colorRes   突显文字颜色，-1 不设置
     */
    public void setNoDataMessage(int noDataIcon, String headDes, String tailDes, int colorRes, boolean maybeMoreTop, iAsyncCallP1Listener<Integer> phoneListener, String... haveMores) {
        prepareNoDataView();
        if (mNoDataView != null) {
            mNoDataView.setImageId(noDataIcon);
            mNoDataView.setImageId(noDataIcon);
            mNoDataView.setNoDataHead(headDes);
            // -1 is the sentinel for keeping the view's default stress colour.
            if (colorRes != -1) {
                mNoDataView.setDefaultStressColor(colorRes);
            }
            // Descending draw is only ever switched on here; false leaves the earlier setting.
            if (maybeMoreTop) {
                mNoDataView.setDescendingDraw(maybeMoreTop);
            }
            if (!TextUtils.isEmpty(tailDes) && haveMores != null) {
                mNoDataView.setNoDataContent(true, tailDes, phoneListener, haveMores);
            }
        }
    }


    /**
     * 带 headWidth headHeight 的空数据提示
     */
    public void setNoDataMessage(int noDataIcon, String headDes, String content, int headWidth, int headHeight, String... contents) {
        prepareNoDataView();
        if (mNoDataView != null) {
            mNoDataView.setImageId(noDataIcon);
            // Head width and height go straight to the no-data view together with the title.
            mNoDataView.setNoDataHead(headDes, headWidth, headHeight);
            if (!TextUtils.isEmpty(content) && contents != null) {
                mNoDataView.setNoDataContent(content, contents);
            }
        }
    }

    /**
     * Shows a button with the given text and click listener in place of extra content.
     */
    public void setNoDataMessage(int noDataIcon, int noDataHead, int maybeMore, View.OnClickListener clickListener) {
        prepareNoDataView();
        if (mNoDataView != null) {
            mNoDataView.setImageId(noDataIcon);
            mNoDataView.setNoDataHead(noDataHead);
            mNoDataView.setNoDataBtnText(maybeMore, clickListener);
        }
    }

    public void setNoDataMessage(int noDataIcon, int noDataHead, int maybeMore, int... haveMores) {
        prepareNoDataView();
        if (mNoDataView != null) {
            mNoDataView.setImageId(noDataIcon);
            mNoDataView.setNoDataHead(noDataHead);
            // Content is always set in this overload, and descending draw is always switched on.
            mNoDataView.setNoDataContent(true, maybeMore, haveMores);
            mNoDataView.setDescendingDraw(true);
        }
    }

    /**
     * 初始化空数据view（不设置全屏布局）并设置图片与标题
     */
    public void setNoDataMessageNew(int noDataIcon, int noDataHead) {
        // Same attach and loader hand-off as prepareNoDataView, but without making the view match
        // its parent.
        if (mNoDataView != null) {
            if (!mNoDataView.isViewInited()) {
                mNoDataView.createInContainer((ViewGroup) mPulltoRefresh.getParent());
                mPulltoRefresh.getParent().bringChildToFront(mPulltoRefresh);
            }

            if (mDataPageLoader != null) {
                mDataPageLoader.setNoDataView(mNoDataView);
            }

            mNoDataView.setImageId(noDataIcon);
            mNoDataView.setNoDataHead(noDataHead);
        }
    }

    /**
     * 设置背景颜色bg，注意mNoDataView为null情况
     *
     * @param cornerRadius 圆角大小
     */
    public void setNoDataMessageBackGroundColor(int bgColor, boolean top, boolean bottom, int cornerRadius) {
        // Styles the container that holds both the list and the no-data view. The top flag sets
        // the first two radii and the bottom flag the last two, each the scaled radius or 0.
        // Example: 20 scales to scaleX(20).
        ViewGroup group = (ViewGroup) mNoDataView.getView().getParent();
        int realCornerRadius = Global.var.scale.size().scaleX(cornerRadius);
        UIUtils.setShapeBg(group, bgColor,
                top ? realCornerRadius : 0,
                top ? realCornerRadius : 0,
                bottom ? realCornerRadius : 0,
                bottom ? realCornerRadius : 0);
    }

    /**
     * 设置背景颜色bg，注意mNoDataView为null情况，顶圆角20
     */
    public void setNoDataMessageBackGroundColorWithTopRadio(int bgColor) {
        // Rounds the top corners only, with a radius of 20 before scaling.
        setNoDataMessageBackGroundColor(bgColor, true, false, 20);
    }

    public void setNoDataMessageNoContent(int noDataIcon, String noDataDes, String... content) {
        prepareNoDataView();
        if (mNoDataView != null) {
            mNoDataView.setImageId(noDataIcon);
            // The head text is set only when the description is non-empty and content is non-null;
            // otherwise only the image changes.
            if (!TextUtils.isEmpty(noDataDes) && content != null) {
                mNoDataView.setNoDataHead(noDataDes, content);
            }
        }
    }

    /**
     * 动态设置空提示图片 距离 顶部高度
     */
    public void setNoDataSubviewMarginTop(int topMargin) {
        if (mNoDataView != null) {
            // Does nothing before init or after onDestoryView, when mNoDataView is null.
            mNoDataView.adjustTopMargin(topMargin);
        }
    }

    /**
     * @param onClickItem 点击item回调
     */
    public void setOnClickItem(iOnClickItem<DATATYPE> onClickItem) {
        // Replaces any callback that a deprecated constructor set.
        mOnClickItem = onClickItem;
    }

    public void setOnLoadDataListener(iLoadDataListener listener) {
        loadDataListener = listener;
    }

    public void setOnScrollListener(iOnScroll onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * 是否对重复数据进行剔除操作；
     *
     * @param preventDuplicate preventDuplicate
     */
    public void setPreventDuplicate(boolean preventDuplicate) {
        // Only the normal loader is configured; the search loader keeps its own setting.
        mDataPageLoader.setPreventDuplicate(preventDuplicate);
    }

    /**
     * 搜索页面数据请求转接；
     *
     * @param iSearchPageLoader 设置搜索请求，为空时取消搜索适配；
     */
    public void setSearchPageDataRequester(iSearchPageDataRequester<DATATYPE> iSearchPageLoader) {
        // The search loader shares the context, page size and this as its load listener, so its
        // results also come back through onLoadData. Passing null drops only mSearchAdapter:
        // mSearchPageLoader and mCurLoader stay as they are, and later search calls reload the
        // current loader without switching.
        if (iSearchPageLoader != null) {
            mSearchAdapter = new SearchDataRequestAdapter<>(iSearchPageLoader);
            mSearchPageLoader = new PageDataRequester<>(mDataPageLoader.getContext(), mPageSize, this, mSearchAdapter);
        } else {
            mSearchAdapter = null;
        }
    }

    public void setShowLoading(boolean showLoading) {
        // Applies to the loader active at call time only.
        mCurLoader.setShowLoading(showLoading);
    }

    public void setShowNoDataView(boolean isShow) {
        if (mNoDataView != null) {
            mNoDataView.setShowNoDataView(isShow);
        }
    }

    public void showFixEnd(boolean show) {
        mAdapter.showFixEnd(show);
        mAdapter.notifyDataSetChanged();
    }

    public void showFixHead(boolean show) {
        mAdapter.showFixHead(show);
        mAdapter.notifyDataSetChanged();
    }

    public void showNoDataView(boolean hasData) {
        if (mNoDataView != null) {
            // The hasData value is passed straight to the no-data view, which decides whether it
            // shows.
            mNoDataView.setHasData(hasData);
        }
    }
}
