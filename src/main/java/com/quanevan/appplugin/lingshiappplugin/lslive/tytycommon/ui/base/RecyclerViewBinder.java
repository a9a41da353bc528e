/*
 * Binds a RecyclerView to a PageDataRequester that loads data page by page into a list, and shows
 * that same list through a RecyclerAdapterBase. A constructor picks the layout manager from a
 * style code. With the five-argument constructor, bind must run next to create the requester and
 * adapter, before any data, paging or listener method is used. This object is handed to the
 * requester as its load listener: onLoadData refreshes the adapter, and setHasData swaps in a
 * one-row NoDataAdapter when the first page is empty. It also offers scroll and scroll-to-centre
 * helpers, and long-press drag sorting that swaps entries in the shared list, with some positions
 * locked.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.CenterLayoutManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.PageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iLoadDataListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.List;

/** this is a adapter wrapper.
 * do the bind with specify adapter ,
 * provide extra info that the specify adapter didn't contain
 * {@link RecyclerAdapterBase}
 * {@link PageDataRequester}
 */
public class RecyclerViewBinder<T, V extends RecyclerView.ViewHolder> implements iLoadDataListener, iArraryAdapterData<T>, iGridListNoDataView
{
    private static final String TAG = "RecyclerViewBinder";
    private RecyclerView mRecyclerView;
    private RecyclerAdapterBase<T, V> mAdapter;
    private iRecyclerItem<T, V> mRecyclerItem;
    private PageDataRequester<T> mRequester;
    /**
     * Set only by bind; the deprecated constructor passes its page size straight to the requester
     * and leaves this at 0.
     */
    private int mPageSize;
    private String mNoDataContent;
    private int mStyle; // 布局类型,可以是list,gridList
    /**
     * Display width in pixels, read once at construction; scrollItemToCenter centres items against
     * this width, not against the RecyclerView's own width.
     */
    private int mScreenWidth;
    /**
     * Together with mToPosition, this holds a pending centring request that the scroll listener in
     * scrollItemToCenter finishes once scrolling stops.
     */
    private boolean mShouldScroll;
    private int mToPosition;
    private ItemTouchHelper mTouchSortHelper;
    /**
     * Adapter positions that may not be dragged or swapped; it stays null until
     * setDisableSortIndex is called.
     */
    private SparseIntArray mDisableSortArray;

    /**
     * 列表
     */
    public static final int LIST = 0;
    /**
     * 网格横向
     */
    public static final int GRID_HORIZONTAL = 1;
    /**
     * 网格垂直
     */
    public static final int GRID_VERTICAL = 2;
    /**
     * 默认网格每行的个数
     */
    public static final int DEFAULT_GRID_HORIZONTAL_COUNT = 1;
    /**
     * 默认网格每列的个数
     */
    public static final int DEFAULT_GRID_VERTICAL_COUNT = 4;

    /**
     * 居中横向
     */
    public static final int CENTER_HORIZONTAL = 3;

    /**
     * 居中垂直
     */
    public static final int CENTER_VERTICAL = 4;

    /**
     * 自定义
     */
    public static final int CUSTOM = -1;


    /**
     * 流体布局
     */
    public static final int FLEXBOX_LAYOUT = 5;

    /**
     * Source-only annotation, so lint can check the style argument at call sites; it has no effect
     * at runtime.
     */
    @IntDef({LIST, GRID_HORIZONTAL, GRID_VERTICAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecyclerViewStyle {
    }

    /**
     * Builds the requester and adapter right away, so no bind call is needed after this
     * constructor.
     */
    @Deprecated
    public RecyclerViewBinder(Context context, RecyclerView recyclerView, @RecyclerViewStyle int style, iPageDataRequester<T> requester, iRecyclerItem<T,V> item, int pageSize)
    {
        mRecyclerView = recyclerView;
        mRecyclerItem = item;
        mScreenWidth = getScreenWidth();
        mRequester = new PageDataRequester<>(context, pageSize, this, requester);
        this.mStyle = style;
        switch (style)
        {
            // CUSTOM keeps whatever layout manager the RecyclerView already has.
            case CUSTOM:
                break;
            case GRID_HORIZONTAL:
                mRecyclerView.setLayoutManager(new GridLayoutManager(context, DEFAULT_GRID_HORIZONTAL_COUNT, GridLayoutManager.HORIZONTAL, false));
                break;
            case GRID_VERTICAL:
                mRecyclerView.setLayoutManager(new GridLayoutManager(context, DEFAULT_GRID_VERTICAL_COUNT, GridLayoutManager.VERTICAL, false));
                break;
            case CENTER_HORIZONTAL:
                mRecyclerView.setLayoutManager(new CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                break;
            // LIST, CENTER_VERTICAL, FLEXBOX_LAYOUT and any other code all get a vertical
            // LinearLayoutManager here.
            default:
                mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                break;
        }
        // Every style except GRID_HORIZONTAL gets the vertical-list divider, CUSTOM included.
        if(style != GRID_HORIZONTAL)
        {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL_LIST));
        }
        // The adapter wraps the requester's own list, so pages loaded into it appear after a
        // notify call, without building a new adapter.
        mAdapter = new RecyclerAdapterBase<>(mRequester.data.getDataList(), mRecyclerItem);
        mRecyclerView.setAdapter(mAdapter);
    }

    // new 一个recyclerViewBinder
    public RecyclerViewBinder(Context context, RecyclerView recyclerView, RecyclerView.ItemDecoration itemDecoration,
                              @RecyclerViewStyle int style, int recyclerViewCount)
    {
        this.mRecyclerView = recyclerView;
        this.mStyle = style;
        mScreenWidth = getScreenWidth();
        // recyclerViewCount is the span count and is read only by the two grid styles.
        switch (style)
        {
            case GRID_HORIZONTAL:
                mRecyclerView.setLayoutManager(new GridLayoutManager(context, recyclerViewCount, GridLayoutManager.HORIZONTAL, false));
                break;
            case GRID_VERTICAL:
                mRecyclerView.setLayoutManager(new GridLayoutManager(context, recyclerViewCount, GridLayoutManager.VERTICAL, false));
                break;
            case CENTER_HORIZONTAL:
                mRecyclerView.setLayoutManager(new CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                break;
            case CENTER_VERTICAL:
                mRecyclerView.setLayoutManager(new CenterLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                break;
            case LIST:
                mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                break;
            case FLEXBOX_LAYOUT:
                mRecyclerView.setLayoutManager(new FlexboxLayoutManager(context));
                break;
            default:
                mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                break;
        }
        // A null decoration adds no divider at all.
        if (itemDecoration != null)  mRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * 初始化
     *
     * @param requester
     * @param recyclerItem
     * @param pageSize
     */
    public RecyclerViewBinder<T, V> bind(iPageDataRequester<T> requester, iRecyclerItem<T, V> recyclerItem, int pageSize)
    {
        this.mPageSize = pageSize;
        // Each bind call builds a new requester and adapter and replaces the old ones; the
        // requester takes the RecyclerView's context.
        this.mRequester = new PageDataRequester<>(mRecyclerView.getContext(), mPageSize, this, requester);
        mRecyclerItem = recyclerItem;
        mAdapter = new RecyclerAdapterBase<>(mRequester.data.getDataList(), mRecyclerItem);
        mRecyclerView.setAdapter(mAdapter);
        return this;
    }

    // 自定义adapter
    public RecyclerViewBinder<T, V> bind(iPageDataRequester<T> requester, iRecyclerItem<T, V> recyclerItem, int pageSize, RecyclerAdapterBase adapter)
    {
        this.mPageSize = pageSize;
        this.mRequester = new PageDataRequester<>(mRecyclerView.getContext(), mPageSize, this, requester);
        mRecyclerItem = recyclerItem;
        // The given adapter is installed as is and is not built on the requester's list here, so
        // it must show that list itself for loaded pages, getDatas and drag sorting to match what
        // is on screen.
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
        return this;
    }

    private int getScreenWidth()
    {
        // Reads the context from mRecyclerView, so both constructors assign mRecyclerView before
        // calling this.
        WindowManager windowManager = (WindowManager) mRecyclerView.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @Override
    public T getData(int position)
    {
        return mRequester.data.getData(position);
    }

    @Override
    public int getDataCount()
    {
        return mRequester.data.getDataCount();
    }

    public List<T> getDatas()
    {
        // Returns the requester's live list, the same one the adapter shows; changes to it need a
        // matching adapter notify.
        return mRequester.data.getDataList();
    }

    public void nextPage()
    {
        // 加载下一页内容
        mRequester.nextPage();
    }

    public void notifyItemRemoved(int id){
        // Only notifies the adapter; the entry must already be gone from the list from getDatas,
        // or the adapter's item count will disagree with what it was told.
        mAdapter.notifyItemRemoved(id);
    }

    @Override
    public void onLoadData(boolean hasData, boolean first)
    {
        // A load that brings no data leaves the adapter untouched; the empty state is handled in
        // setHasData instead.
        if (hasData)
        {
            // 数据已经改变, 刷新界面
            reload();
        }
    }

    @Override
    public void setHasData(boolean hasData)
    {
        // The placeholder is shown only when the first page is empty; an empty later page keeps
        // the rows already loaded.
        if (mRequester.isFirstPage() && !hasData)
        {
            // 重新设置adapter
            mRecyclerView.setAdapter(new NoDataAdapter(mRequester.getContext()));
        } else
        {
            RecyclerView.Adapter oldAdapter = mRecyclerView.getAdapter();
            // Re-setting the adapter only when it differs avoids a needless reset of the list's
            // views after each page.
            if (oldAdapter != mAdapter)
            {
                // 重新设置adapter
                mRecyclerView.setAdapter(mAdapter);
            }

        }
    }

    /**
     * 重新加载数据
     */
    public void reload()
    {
        mAdapter.notifyDataSetChanged();
    }

    public void reset()
    {
        // Does nothing before a requester exists. Otherwise it clears the loaded state and at once
        // asks for the first page again.
        if (mRequester != null)
        {
            mRequester.reset();
            mRequester.nextPage();
        }
    }


    public void scrollToPosition(int position)
    {
        if (position < 0) return;
        // GridLayoutManager is a LinearLayoutManager subclass, so grids also scroll with offset 0,
        // which puts the item at the start edge; FlexboxLayoutManager and custom managers are
        // skipped.
        if (this.mRecyclerView.getLayoutManager() instanceof LinearLayoutManager)
        {
            ((LinearLayoutManager) this.mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * 将指定位置的item滚动到屏幕中央;
     * 不在可见范围内时先平滑滚动到该位置, 滚动停止后再居中
     * @param i
     */
    public void scrollItemToCenter(final int i)
    {
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                // Acts only on the first idle state after the smooth scroll it was added for, then
                // removes itself. The repeat call then finds the item among the visible children
                // and centres it.
                if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    mShouldScroll = false;
                    scrollItemToCenter(mToPosition);
                    mRecyclerView.removeOnScrollListener(this);
                }
            }
        };

        // 第一个可见位置
        RecyclerView.ViewHolder firstViewHolder = mRecyclerView.getChildCount() > 0 ? mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(0)) : null;
        // With no children both positions stay -1, so any target of 0 or more falls to the last
        // branch and smooth-scrolls first.
        int firstPosition = -1;
        if (firstViewHolder != null)
        {
            firstPosition = firstViewHolder.getLayoutPosition();
        }
        // 最后一个可见位置
        RecyclerView.ViewHolder lastViewHolder = mRecyclerView.getChildCount() > 0 ? mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1)) : null;
        int lastPosition = -1;
        if (lastViewHolder != null)
        {
            lastPosition = lastViewHolder.getLayoutPosition();
        }
        // 目标位置在第一个可见位置之前
        if (i < firstPosition)
        {
            mRecyclerView.addOnScrollListener(scrollListener);
            mRecyclerView.smoothScrollToPosition(i);
            mToPosition = i;
            mShouldScroll = true;
        }
        // 如果当前的子view存在
        else if (i <= lastPosition)
        {
            // Maps the adapter position to a child index, taking the attached children as a run of
            // consecutive positions that starts at firstPosition.
            int n = i - firstPosition; // 子view的位置
            if (n >= 0 && n < mRecyclerView.getChildCount())
            {
                // 在中心视图显示
                View layoutManager = mRecyclerView.getChildAt(n);
                if (layoutManager != null)
                {
                    // Example: screen width 1080, child left 700, child width 200: top = 700 - 540
                    // = 160, finalTop = 160 + 100 = 260. Scrolling right by 260 moves the item's
                    // centre from 800 to 540.
                    int top = layoutManager.getLeft() - mScreenWidth / 2;
                    int itemWidth = layoutManager.getWidth();
                    int finalTop = top + itemWidth / 2;

                    mRecyclerView.smoothScrollBy(finalTop, 0);
                }
            }
        }
        // 目标位置在最后一个可见位置之后
        else
        {
            // 先滚动到该位置, 滚动停止后再居中
            mRecyclerView.addOnScrollListener(scrollListener);
            mRecyclerView.smoothScrollToPosition(i);
            mToPosition = i;
            mShouldScroll = true;
        }
    }

    /**
     * 滚动
     * @param position
     * @param isSmooth
     */
    public void scrollToPosition(int position, boolean isSmooth)
    {
        if (position < 0) return;
        // Negative positions are ignored; a smooth scroll animates, a plain one jumps and does not
        // pin the item to the start edge.
        if (isSmooth) mRecyclerView.smoothScrollToPosition(position);
        else mRecyclerView.scrollToPosition(position);
    }

    /**
     * 重加载当前
     * @param id
     */
    public void reload(int id)
    {
        // Takes an adapter position and rebinds only that row.
        mAdapter.notifyItemChanged(id);
    }

    /**
     * @param textContent 设置文字内容
     */
    public void setTextNoDataSubview(String textContent)
    {
        mNoDataContent = textContent;
        // Must follow bind or the deprecated constructor, since the text reaches the screen only
        // through the requester's no-data callback.
        if (mRequester != null)
        {
            mRequester.setNoDataView(this);
        } else
        {
            throw new NullPointerException("请在mRequester实例化之后调用");
        }
    }

    /**
     *
     * @param i 设置创建最大数据量
     */
    public void setMaxDataCount(int i)
    {
        // Needs the requester to exist, so it must be called after bind.
        mRequester.setMaxDataCount(i);
    }

    public void setShowLoading(boolean isShow){
        if (mRequester != null)mRequester.setShowLoading(isShow);
    }

    public void setOnItemClickListener(RecyclerAdapterBase.OnItemClickListener<T, V> listener){
        // Needs mAdapter, so it must be called after bind or the deprecated constructor.
        mAdapter.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(RecyclerAdapterBase.OnItemLongClickListener listener){
        mAdapter.setOnItemLongClickListener(listener);
    }

    public void setPlaySound(boolean playSound){
        if (mAdapter != null) mAdapter.setPlaySound(playSound);
    }

    public void startDrag(@NonNull RecyclerView.ViewHolder viewHolder){
        // Needs the helper that setDragSortListener creates.
        mTouchSortHelper.startDrag(viewHolder);
    }

    /**
     * recyclerview添加分割线
     * @param context
     * @return normal divider item decoration
     */
    public RecyclerView.ItemDecoration withVerticalList(Context context){
        // Only builds the decoration; the caller must attach it, for example through the second
        // constructor.
        return new DividerItemDecoration(context, DividerItemDecoration.VERTICAL_LIST);
    }

    /**
     * 列表排序监听
     * @param <V>
     */
    public interface iDragSortListener<V extends RecyclerView.ViewHolder> {
        /**
         * Read by ItemTouchHelper to decide whether a long press starts a drag; startDrag can
         * begin one either way.
         */
        boolean isLongPressSortEnable();
        /**
         * Called after the two entries are swapped in the list and before the adapter is told of
         * the move.
         */
        void onSort(V fromH,V toH);
    }

    /**
     * 设置拖拽排序
     * @param listener
     */
    public void setDragSortListener(iDragSortListener<V> listener){
        // Horizontal grids drag left and right, vertical grids drag in all four directions, and
        // every other style drags only up and down.
        int dragFlags;
        switch (mStyle){
            case GRID_HORIZONTAL:
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                break;
            case GRID_VERTICAL:
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                break;
            default:
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                break;
        }
        mTouchSortHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // 获取索引,查看Map中是否有这个item
                if(mDisableSortArray != null
                        && mDisableSortArray.get(viewHolder.getAdapterPosition(), NULL_VALUE) != NULL_VALUE)
                {
                    // A locked position gets no drag and no swipe flags, so it cannot be picked
                    // up.
                    return makeMovementFlags(0, 0);
                }
                return makeMovementFlags(dragFlags, 0);// 第一个参数:表示拖动的flags  第二个参数:表示侧滑的flags
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // 原索引是否在指定数组中
                if(mDisableSortArray != null
                        && (mDisableSortArray.get(viewHolder.getAdapterPosition(), NULL_VALUE) != NULL_VALUE
                        || mDisableSortArray.get(target.getAdapterPosition(),NULL_VALUE) != NULL_VALUE))
                {
                    // Refusing when either end is locked keeps locked rows in place, since no
                    // other row can swap onto them.
                    return false;
                }
                /*返回true并且调用RecyclerView的Adapter.notifyItemMoved方法交换两个ViewHolder绑定位置数据*/
                int fromPosition = viewHolder.getAdapterPosition();// 拿到当前拖拽的item的position
                int toPosition = target.getAdapterPosition();// 拿到目标position
                // 交换数据
                Collections.swap(mRequester.data.getDataList(),fromPosition,toPosition);
                listener.onSort((V)viewHolder,(V)target);
                mAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public boolean isLongPressDragEnabled() {
                return listener.isLongPressSortEnable();
            }
        });
        // Each call builds and attaches a new helper; a helper attached earlier is not detached
        // here.
        mTouchSortHelper.attachToRecyclerView(mRecyclerView);
    }

    /**
     * Sentinel returned by SparseIntArray.get for absent keys. Because values equal their keys, a
     * stored index of -1 reads the same as an absent one.
     */
    private static final int NULL_VALUE = -0x1;

    /**
     * 设置无需排序的索引
     * @param indexs
     */
    public void setDisableSortIndex(int... indexs){
        // A null array leaves the current locks as they are; any other call replaces the whole
        // set, and an empty call clears it.
        if(indexs != null)
        {
            if(mDisableSortArray == null)
            {
                mDisableSortArray = new SparseIntArray();
            }
            mDisableSortArray.clear();
            for (int i = 0; i < indexs.length; i++) {
                if(i >= 0)
                {
                    // The index is stored as both key and value; only the key's presence matters
                    // to the drag callbacks.
                    mDisableSortArray.put(indexs[i], indexs[i]);
                }
            }
        }
    }

    /**
     * Placeholder adapter with exactly one row that shows the no-data text; it is an inner class
     * so that it can read mNoDataContent.
     */
    public class NoDataAdapter extends RecyclerView.Adapter<NoDataAdapter.NoDataViewHolder>
    {

        private Context mContent;

        public NoDataAdapter(Context content)
        {
            this.mContent = content;
        }

        @Override
        public void onBindViewHolder(@NonNull NoDataViewHolder holder, int position)
        {
            // Reads the outer text at bind time, so the latest text set before the row binds is
            // shown.
            holder.tvContent.setText(mNoDataContent);
        }

        @NonNull
        @Override
        public NoDataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View itemView = LayoutInflater.from(mContent).inflate(AppResources.layout.recycleview_no_data_text, parent, false);
            return new NoDataViewHolder((itemView));
        }

        @Override
        public int getItemCount()
        {
            return 1;
        }

        public class NoDataViewHolder extends RecyclerView.ViewHolder
        {
            public TextView tvContent;
            public ImageView imgNoContent;

            public NoDataViewHolder(View itemView)
            {
                super(itemView);
                tvContent = itemView.findViewById(AppResources.id.tv_no_content);
                imgNoContent = itemView.findViewById(AppResources.id.img_no_content);
            }
        }
    }
}
