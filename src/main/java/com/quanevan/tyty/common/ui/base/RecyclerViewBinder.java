/*
 * Binds a RecyclerView to a paged DataRequester. The constructors pick a layout manager from an
 * integer layout type. The requester, created by the deprecated constructor or by setRequester,
 * holds the list that a RecyclerAdapterBase renders. The requester calls back through
 * onDataChanged, which refreshes the adapter, and through showNoDataView, which swaps in a one-row
 * NoDataAdapter while the list is empty. With the five-argument constructor, setRequester must run
 * before setEmptyText and before any click, drag or notify method, since those dereference the
 * requester or the adapter.
 */
package com.quanevan.tyty.common.ui.base;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDataSource;
import binder.ListBinder;
import binder.ListRefreshListener;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.manager.CenterLayoutManager;
import com.quanevan.tyty.common.model.DataRequester;
import com.quanevan.tyty.common.model.EmptyStateHandler;
import com.quanevan.tyty.common.model.ListDataSource;

import java.util.Collections;
import java.util.List;

/**
 * T is the item type the requester loads; V is the view holder type that the AdapterDataSource
 * binds and that drag callbacks receive.
 */
public class RecyclerViewBinder<T, V extends RecyclerView.ViewHolder> implements EmptyStateHandler, ListBinder<T>, ListRefreshListener {

    /**
     * Text that NoDataAdapter shows in its single placeholder row.
     */
    private String emptyText;
    private AdapterDataSource<T, V> dataSource;
    private RecyclerAdapterBase<T, V> adapter;
    private DataRequester<T> requester;
    private RecyclerView recyclerView;
    /**
     * Full display width in pixels, read once at construction and used only to work out centring
     * offsets in smoothScrollToCenter.
     */
    private int screenWidth;

    /**
     * Kept after construction so getMovementFlags can choose drag directions that match the layout
     * manager picked for this value.
     */
    private int layoutType;

    /**
     * Set when smoothScrollToCenter starts a long scroll to an off-screen item; the scroll
     * listener then centres that item once scrolling goes idle.
     */
    private boolean pendingScroll;

    /**
     * Adapter position that the pending second centring pass will target.
     */
    private int scrollTarget;

    /**
     * Null until setDragCallback runs, so startDrag needs that call first.
     */
    private ItemTouchHelper touchHelper;
    private SparseIntArray immovablePositions;
    private int requestMode;

    /**
     * Measures the whole display, not the RecyclerView, so the centring maths assumes the list
     * spans the screen width; recyclerView must already be assigned because its context is used.
     */
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) recyclerView.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Registers this binder as the requester's empty-state handler so showNoDataView gets called;
     * throws if no requester exists yet.
     */
    public void setEmptyText(String text) {
        this.emptyText = text;
        if (null != requester) {
            requester.setEmptyStateHandler(this);
        } else {
            throw new NullPointerException("请在mRequester实例化之后调用");
        }
    }

    @Override
    public void showNoDataView(boolean notScrollable) {
        // Empty state is shown by replacing the adapter; notScrollable true keeps the real adapter
        // even when the data is empty.
        if (requester.isEmpty() && notScrollable == false) {
            // 需要显示空文本并且数据为空

            // 显示 NoData View
            recyclerView.setAdapter(new NoDataAdapter(requester.getContext()));
        } else {
            // 恢复 View

            if (recyclerView.getAdapter() != adapter) {
                recyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * @param layoutType ：    -1：自定义LayoutManager；0：LinearLayoutManager；1：GridLayoutManager
     */
    @Deprecated
    public RecyclerViewBinder(Context context, RecyclerView recyclerView, int layoutType, ListDataSource<T> listDataSource, AdapterDataSource<T, V> dataSource, int requestMode) {
        // Layout types here: -1 keeps the caller's layout manager, 0 vertical list, 1 single-row
        // horizontal grid, 2 four-column vertical grid, 3 horizontal CenterLayoutManager, and
        // anything else a vertical list.
        this.recyclerView = recyclerView;
        this.dataSource = dataSource;
        // Runs after recyclerView is assigned, because getScreenWidth reads the RecyclerView's
        // context.
        screenWidth = getScreenWidth();
        requester = new DataRequester<>(context, requestMode, this, listDataSource);
        this.layoutType = layoutType;
        switch (layoutType) {
            case -1:

                break;
            case 0:
                this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                break;
            case 1:
                this.recyclerView.setLayoutManager(new GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false));
                break;
            case 2:
                this.recyclerView.setLayoutManager(new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false));
                break;
            case 3:
                this.recyclerView.setLayoutManager(new CenterLayoutManager(context, RecyclerView.HORIZONTAL, false));
                break;
            default:
                this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        // Every type except the horizontal single row gets a vertical divider.
        if (layoutType != 1) {
            this.recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        }
        // The adapter is built over the requester's list, so items the requester loads show up
        // after a notify.
        adapter = new RecyclerAdapterBase<>(requester.data.getList(), dataSource);
        this.recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the requester and builds a new adapter; listeners added earlier stay on the old
     * adapter, so add click listeners after this call. Returns the binder for chaining.
     */
    public RecyclerViewBinder setRequester(ListDataSource<T> listDataSource, AdapterDataSource<T, V> dataSource, int requestMode) {
        this.requestMode = requestMode;
        requester = new DataRequester<>(recyclerView.getContext(), this.requestMode, this, listDataSource);
        this.dataSource = dataSource;
        adapter = new RecyclerAdapterBase<>(requester.data.getList(), this.dataSource);
        this.recyclerView.setAdapter(adapter);

        return this;
    }

    public void reload() {
        requester.reload();
    }

    /**
     * Clears the loaded data and requests again from the start; does nothing before a requester
     * exists.
     */
    public void release() {
        if (null != requester) {
            requester.clear();
            requester.reload();
        }
    }

    /**
     * Centres an item horizontally in up to two passes: an item already on screen is scrolled
     * straight to centre, while an off-screen item is first brought into view and then centred by
     * a recursive call once scrolling stops.
     */
    public void smoothScrollToCenter(int position) {
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // pendingScroll is cleared before the call below so this listener acts only once.
                // The call registers a new listener only if it scrolls again.
                if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    pendingScroll = false;
                    smoothScrollToCenter(scrollTarget);
                    RecyclerViewBinder.this.recyclerView.removeOnScrollListener(this);
                }
            }
        };
        // 第一个可见的view的位置，即从左边开始可见中的第一个view的位置
        int firstItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        // 最后一个可见的view的位置，即从左边开始可见中的最后一个view的位置
        int lastItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        // smoothScrollToPosition only brings the item to the nearest edge, so the listener waits
        // for idle and calls this method again to centre it.
        if (position < firstItemPosition) {
            // 如果跳转位置firstItem之前(滑出屏幕的情况)，就smoothScrollToPosition可以直接跳转，
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.smoothScrollToPosition(position);
            scrollTarget = position;
            pendingScroll = true;
        } else if (position <= lastItemPosition) {
            // Converts the adapter position to an index among the attached children; for example,
            // if first visible is 5 and the target is 7, the child index is 2.
            int movePosition = position - firstItemPosition;
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                // 如果要跳转的位置在可见范围内，则横向滚动使其位于屏幕中央
                View child = recyclerView.getChildAt(movePosition);
                if (null != child) {
                    // Offset from the child's centre to the screen centre: with screenWidth 1080,
                    // left 700 and width 200, dis = 700 - 540 + 100 = 260, which moves the child's
                    // centre from 800 to 540.
                    int dis = child.getLeft() - screenWidth / 2 + child.getWidth() / 2;
                    recyclerView.smoothScrollBy(dis, 0);
                }
            }
        } else {
            // 如果要跳转的位置在lastItem之后，则利用smoothScrollToPosition直接跳转，然后为pendingScroll赋值true，最后在回调中触发移动。
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.smoothScrollToPosition(position);
            // 记录要跳转的位置
            scrollTarget = position;
            pendingScroll = true;
        }
    }

    /**
     * Negative positions are ignored; isSlide chooses an animated scroll over an instant jump.
     */
    public void scrollToPosition(int position, boolean isSlide) {
        if (position < 0) {
            return;
        }
        if (isSlide) {
            recyclerView.smoothScrollToPosition(position);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * Builds a drag-only ItemTouchHelper: swipe flags are always 0 and onSwiped does nothing. Each
     * reorder swaps entries in the requester's list and reports the pair to the callback.
     */
    public void setDragCallback(DragCallback<V> dragCallback) {
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // A position whose entry in immovablePositions is anything other than -1 gets no
                // movement flags.
                if (immovablePositions != null && immovablePositions.get(viewHolder.getAdapterPosition(), -1) != -1) {
                    return makeMovementFlags(0, 0);
                }
                final int dragFlags;
                // Drag directions follow the layout: the horizontal row (1) moves left and right,
                // the grid (2) moves in all four directions, and every other type, including 4 and
                // 5, moves up and down.
                switch (layoutType) {
                    case 0:
                    case 3:
                    default:
                        dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                        break;
                    case 1:
                        dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                        break;
                    case 2:
                        dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                        break;
                }
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // A move is refused only when both source and target are immovable; if only one of
                // them is, the swap still happens.
                if (immovablePositions != null && immovablePositions.get(source.getAdapterPosition(), -1) != -1
                        && immovablePositions.get(target.getAdapterPosition(), -1) != -1) {
                    return false;
                }
                int fromPosition = source.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // The list is swapped before notifyItemMoved so the adapter already sees the new
                // order when it animates the move.
                Collections.swap(requester.data.getList(), fromPosition, toPosition);
                dragCallback.onItemSwapped((V) source, (V) target);
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Asked on each long press, so the callback can turn drag on and off at runtime.
                return dragCallback.isDragEnabled();
            }
        });
        touchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Starts a drag by hand, for example from a handle's touch listener; touchHelper is null until
     * setDragCallback has been called.
     */
    public void startDrag(RecyclerView.ViewHolder holder) {
        touchHelper.startDrag(holder);
    }

    /**
     * Counts from the requester's data, not from the adapter.
     */
    @Override
    public int getItemCount3() {
        return requester.data.size();
    }

    @Override
    public T getItem(int index) {
        return requester.data.get(index);
    }

    /**
     * isNoData is ignored; only a real change triggers a full adapter refresh.
     */
    @Override
    public void onDataChanged(boolean changed, boolean isNoData) {
        if (changed) {
            notifyDataChanged();
        }
    }

    /**
     * Forwards the flag to the adapter's click-feedback setting; does nothing before an adapter
     * exists.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        if (null != adapter) {
            adapter.setClickFeedbackEnabled(enabled);
        }
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        if (null != requester) {
            requester.setPullToRefreshEnabled(enabled);
        }
    }

    /**
     * Hook for drag reordering: receives each swap and decides whether long-press dragging is on.
     */
    public interface DragCallback<V extends RecyclerView.ViewHolder> {
        /**
         * 拖动中两个 item 交换位置时回调
         */
        void onItemSwapped(V source, V target);

        boolean isDragEnabled();
    }

    /**
     * 帮助类
     */
    public RecyclerViewBinder(Context context, RecyclerView recyclerView, RecyclerView.ItemDecoration itemDecoration, int layoutType, @IntRange(from = 1, to = 6) int spanCount) {
        // Creates no requester or adapter, so setRequester must follow. Layouts: 0 list, 1
        // horizontal grid with spanCount rows, 2 vertical grid with spanCount columns, 3 or 4
        // horizontal or vertical CenterLayoutManager, 5 Flexbox, anything else a list.
        this.recyclerView = recyclerView;
        this.layoutType = layoutType;

        screenWidth = getScreenWidth();
        switch (layoutType) {
            case 0:
                this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                break;
            case 1:
                this.recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount, RecyclerView.HORIZONTAL, false));
                break;
            case 2:
                this.recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false));
                break;
            case 3:
                this.recyclerView.setLayoutManager(new CenterLayoutManager(context, RecyclerView.HORIZONTAL, false));
                break;
            case 4:
                this.recyclerView.setLayoutManager(new CenterLayoutManager(context, RecyclerView.VERTICAL, false));
                break;
            case 5:
                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
                this.recyclerView.setLayoutManager(layoutManager);
                break;
            default:
                this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                break;
        }
        // Only the given decoration is added; unlike the deprecated constructor, there is no
        // default divider.
        if (null != itemDecoration) {
            this.recyclerView.addItemDecoration(itemDecoration);
        }
    }

    /**
     * Returns the requester's list; call notifyDataChanged after changing it directly.
     */
    public List<T> getDataList() {
        return requester.data.getList();
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    public void notifyItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    public void addItemClickListener(RecyclerAdapterBase.ItemClickListener<T, V> itemClickListener) {
        this.adapter.setItemClickListener(itemClickListener);
    }

    /**
     * Despite the method name, this sets the adapter's long-click listener.
     */
    public void addItemChildClickListener(RecyclerAdapterBase.ItemLongClickListener itemLongClickListener) {
        this.adapter.setItemLongClickListener(itemLongClickListener);
    }

    public class NoDataAdapter extends RecyclerView.Adapter<RecyclerViewBinder<T, V>.NoDataAdapter.NoDataViewHolder> {
        private Context context;

        public NoDataAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public NoDataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycleview_no_data_text, parent, false);
            return new NoDataViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        @Override
        public void onBindViewHolder(@NonNull NoDataViewHolder holder, final int position) {
            holder.textView.setText(emptyText);
        }

        public class NoDataViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;
            public ImageView imageView;

            public NoDataViewHolder(@NonNull View itemView) {
                super(itemView);

                textView = (TextView) itemView.findViewById(R.id.tv_no_content);
                imageView = (ImageView) itemView.findViewById(R.id.img_no_content);
            }
        }
    }
}
