/*
 * Binds each homework check row: the student name, a 1-based rank, a shared marker, and a
 * horizontal inner RecyclerView of the assignment's elements. Every inner list, plus the list
 * given to the constructor, is added to syncedRecyclers. Scrolling any one of them then scrolls
 * the others to the same column. Column widths are measured once from the first laid-out inner
 * list and kept in itemWidths, which every row's element adapter receives. All rows share one
 * recycled view pool. A touch on any registered list stops all of them from scrolling, and the
 * touch is consumed while the refresh layout is refreshing.
 */
package com.quanevan.tyty.inst.ui.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.SElement;
import com.quanevan.service.social.model.SAssignment;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.DrawableUtil;
import com.quanevan.tyty.common.ui.base.LSDividerItemDecoration;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.recycleview.WrapLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import helper.ViewTypeResolver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import orientation.LayoutSelector;
import resources.ResourceUtils2;
import utils.UserNameUtils;
import dimen.DimenHelper;
import homework.HomeworkItem;

public class CheckHomeworkRightNewAdapter extends BaseQuickAdapter<HomeworkItem, BaseViewHolder> {

    private final BaseActivity activity;

    private SmartRefreshLayout refreshLayout;

    private ViewTypeResolver scrollHelper;
    /**
     * Holds every list that takes part in scroll syncing. Being a set, it keeps attachRecyclerView
     * from adding a second set of listeners when a recycled row's inner list is bound again.
     */
    private HashSet<RecyclerView> syncedRecyclers;
    /**
     * The value -1 means no sync scroll has happened yet. Restoring only happens when both this
     * value and the offset are above 0.
     */
    private int firstVisiblePosition;
    private int firstVisibleOffset;
    private RecyclerView.RecycledViewPool sharedViewPool;
    /**
     * Filled once with one pixel width per column and then reused by every row. An empty list
     * means the widths have not been measured yet.
     */
    private List<Integer> itemWidths;

    public CheckHomeworkRightNewAdapter(BaseActivity activity, RecyclerView recyclerView,
                                     SmartRefreshLayout refreshLayout) {
        // LayoutSelector chooses which of the two row layouts is inflated.
        super(LayoutSelector.select(R.layout.item_check_home_right_content,
                R.layout.item_check_home_right_content_port));
        scrollHelper = new ViewTypeResolver();
        syncedRecyclers = new HashSet<>();
        firstVisiblePosition = -1;
        firstVisibleOffset = -1;
        sharedViewPool = new RecyclerView.RecycledViewPool();
        itemWidths = new ArrayList<>();
        this.activity = activity;
        this.refreshLayout = refreshLayout;
        // The list that hosts the rows joins the sync set like every inner list.
        attachRecyclerView(recyclerView);
    }

    /**
     * Scales the columns so they fill the container while the first column keeps its measured
     * width. The widths are stored in itemWidths and the row's adapter is then told to rebind.
     */
    private void computeItemWidths(final RecyclerView recyclerView,
                                   int containerWidth, final List<SElement> elements,
                                   CheckTaskRightItemRecyclerAdapter rightItemAdapter) {

        // Nothing is computed for a row with no elements, or before the container has a width.
        if (elements == null || elements.isEmpty() || containerWidth <= 0) {
            return;
        }
        DimenHelper dimens = AppContext.flags.dimens.get();
        int itemSpace = dimens.dp(1);
        int childCount = recyclerView.getChildCount();
        if (childCount <= 0) return;
        int firstItemWidth = recyclerView.getChildAt(0).getMeasuredWidth();

        // A first child with zero width means layout has not measured the children yet, so the
        // widths are left for a later call.
        if (firstItemWidth == 0) return;

        int length;
        int sum = 0;
        for (length = 0; length < childCount; ++length) {
            sum += recyclerView.getChildAt(length).getMeasuredWidth();
        }

        // length is reused as the total of all child widths. sum then adds a 1dp gap between each
        // pair of children.
        length = sum;
        sum = (childCount - 1) * itemSpace + length;

        int childCounts = elements.size();
        // Columns are only scaled up when the content already fits, and only the first successful
        // call fills itemWidths.
        if (containerWidth >= sum && itemWidths.isEmpty()) {
            itemWidths.add(firstItemWidth);
            BigDecimal leftItemContentSpace = new BigDecimal(containerWidth - firstItemWidth);
            // The ratio of the spare width to the other columns' share. For widths 100, 50, 50
            // with a 1px gap, sum is 202. With a 404px container the ratio is 304/102 ≈ 2.98, so
            // itemWidths becomes 100, 149, 149.
            double average = (leftItemContentSpace.divide(new BigDecimal(sum - firstItemWidth), 10, RoundingMode.HALF_UP)).doubleValue();

            for (int i = 1; i < childCount; i++) {
                View itemView = recyclerView.getChildAt(i);
                double itemWidth = itemView.getMeasuredWidth() * average;
                itemWidths.add((int) Math.round(itemWidth));
            }

            rightItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returning true consumes the touch, so the lists ignore touches while a refresh is running.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Action codes 0 and 5 start a touch. They halt every synced list so that no list keeps
        // flinging against the one now being touched.
        if (action == 0 || action == 5) {
            for (RecyclerView recycler : this.syncedRecyclers) {
                recycler.stopScroll();
            }
        }

        SmartRefreshLayout layout = this.refreshLayout;
        if (layout == null) {
            return false;
        } else {
            return layout.getState() == RefreshState.Refreshing;
        }
    }

    /**
     * Brings a list to the last synced scroll position and registers it for syncing. The restore
     * runs before the duplicate check, so a recycled inner list that is already registered still
     * catches up to the current column.
     */
    public void attachRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager != null && this.firstVisiblePosition > 0 && this.firstVisibleOffset > 0) {
            // Uses the same position-plus-one rule as onScrolled.
            manager.scrollToPositionWithOffset(this.firstVisiblePosition + 1, this.firstVisibleOffset);
        }
        // A list that is already registered keeps its existing listeners and gets no new ones.
        if (!syncedRecyclers.add(recyclerView)) {
            return;
        }

        // Replaces any touch listener already set on the list.
        recyclerView.setOnTouchListener((v, event) -> handleTouch(v,event));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recycler, int dx, int dy) {
                super.onScrolled(recycler, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recycler.getLayoutManager();
                // The first visible item and its decorated right edge describe how far this list
                // has scrolled horizontally.
                int position = manager.findFirstVisibleItemPosition();

                View firstView = manager.getChildAt(0);
                if (firstView == null) {
                    return;
                }
                int offset = manager.getDecoratedRight(firstView);
                // The saved position and offset are only updated when at least one other list
                // exists, so a single list never records one.
                for (RecyclerView child : CheckHomeworkRightNewAdapter.this.syncedRecyclers) {
                    if (recycler != child) {
                        LinearLayoutManager childLayoutManager =
                                (LinearLayoutManager) child.getLayoutManager();
                        if (childLayoutManager != null) {
                            CheckHomeworkRightNewAdapter.this.firstVisiblePosition = position;
                            firstVisibleOffset = offset;
                            // The item after the first visible one is placed where the first one's
                            // right edge ends. Each other list then shows the same partial column,
                            // e.g. position 2 with a right edge of 40 puts item 3 at x=40.
                            childLayoutManager.scrollToPositionWithOffset(
                                    CheckHomeworkRightNewAdapter.this.firstVisiblePosition + 1, offset);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recycler, int newState) {
                super.onScrollStateChanged(recycler, newState);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkItem item) {
        helper.setText(R.id.check_homework_item_stuName_txt, UserNameUtils.getDisplayName(item.assignment.toUser));

        // Layout position 0 shows rank 1.
        helper.setText(R.id.check_homework_item_rank_txt, String.valueOf(helper.getLayoutPosition() + 1));

        View mRefreshStatusLayout = helper.getView(R.id.check_homework_item_share_status);
        // The marker is hidden first because a recycled holder may still show it from another row.
        // It is shown again only if any element is shared.
        mRefreshStatusLayout.setVisibility(View.GONE);

        if (item.assignment != null && !item.assignment.elements.isEmpty()) {
            boolean isShare = false;
            for (SElement element : item.assignment.elements) {
                if (element.shared) {
                    isShare = true;
                }
            }
            if (isShare) {
                mRefreshStatusLayout.setVisibility(View.VISIBLE);
                mRefreshStatusLayout.setBackground(
                        DrawableUtil.createDrawable(10, 0, 10,
                                0, R.color.ls_color_theme_1));
            }
        }

        RecyclerView rightContentRv = helper.getView(R.id.rv_right_content);

        // Decorations are cleared before one is added; otherwise each rebind of a recycled holder
        // would stack another divider.
        while (rightContentRv.getItemDecorationCount() > 0) {
            rightContentRv.removeItemDecorationAt(0);
        }
        // A single element gets no divider.
        if (item.assignment.elements.size() > 1) {
            rightContentRv.addItemDecoration(
                    new LSDividerItemDecoration(
                            LinearLayout.HORIZONTAL,
                            1,
                            ResourceUtils2.getColor(R.color.ls_new_color_line))
                            .configure(item.assignment.elements.size(), true, false, false)
            );
        }

        // Every bind creates a new layout manager and a new element adapter for the inner list.
        LinearLayoutManager layoutManager = new WrapLinearLayoutManager(activity);
        layoutManager.setInitialPrefetchItemCount(5);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rightContentRv.setLayoutManager(layoutManager);
        SAssignment assignment = item.assignment;
        // itemWidths is passed as the shared list itself, so widths filled in later by
        // computeItemWidths reach the adapter.
        CheckTaskRightItemRecyclerAdapter rightItemAdapter = new CheckTaskRightItemRecyclerAdapter(
                rightContentRv, activity, assignment.elements, assignment.toUser,
                itemWidths);
        rightContentRv.setHasFixedSize(true);
        // The shared pool lets element views be reused across the inner lists of different rows.
        rightContentRv.setRecycledViewPool(sharedViewPool);
        rightContentRv.setItemViewCacheSize(20);
        rightItemAdapter.setTaskId(item.assignment.assignmentId);
        rightItemAdapter.setListener(callback);
        rightContentRv.setAdapter(rightItemAdapter);

        // Widths are measured only until the list is first filled. After that, rows are bound
        // without a layout listener.
        if (itemWidths.isEmpty()) {
            rightContentRv.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int measuredWidth = rightContentRv.getMeasuredWidth();
                    CheckHomeworkRightNewAdapter.this.computeItemWidths(
                            rightContentRv, measuredWidth, item.assignment.elements, rightItemAdapter);

                    // The listener removes itself after its first run, so it computes at most once
                    // per bind.
                    rightContentRv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        // Registers the inner list for scroll syncing and jumps it to the current synced column.
        attachRecyclerView(rightContentRv);

    }

    /**
     * Given to each element adapter as it is created in convert, so rows bound before setCallback
     * receive a null listener.
     */
    private ActivityLauncher.ActivityResultCallback callback;
    public void setCallback(@NonNull ActivityLauncher.ActivityResultCallback callback) {
        this.callback = callback;
    }
}
