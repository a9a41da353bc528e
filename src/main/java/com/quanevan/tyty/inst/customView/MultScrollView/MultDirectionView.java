/*
 * A two-part table: a horizontal RecyclerView of column titles sits above a vertical RecyclerView
 * of rows, inside a SmartRefreshLayout, next to a left header block that stays hidden until data
 * arrives. setAssignmentList stores the assignments and builds or refreshes the title adapter from
 * the first assignment's elements. After the first layout, distributeWidths stretches the title
 * columns to the container width by writing into the columnWidths list that the title adapter was
 * given. The row list gets its adapter separately through setRightContentAdapter, which must run
 * before setRightData. While a refresh is running, touches on the row list are consumed.
 */
package com.quanevan.tyty.inst.customView.MultScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.eLan;
import com.quanevan.service.media.model.SElement;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.base.LSDividerItemDecoration;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.recycleview.WrapLinearLayoutManager;
import com.quanevan.tyty.inst.ui.adapter.CheckHomeworkRightNewAdapter;
import com.quanevan.tyty.inst.ui.adapter.CheckTaskRightTitleRecycleAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import helper.ViewTypeResolver;

import upload.ResultCallback2;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import layout.LayoutSelector;

import resource.ResourceUtils2;

import model.AssignmentItem;

import dimen.DimenHelper;

public class MultDirectionView extends LinearLayout {
    private Context context;
    // 右侧标题列表
    private RecyclerView titleRecyclerView;

    // 右侧内容列表
    private RecyclerView rightRecyclerView;

    // 自定义的列表条目适配器
    private CheckHomeworkRightNewAdapter rightAdapter;


    // 自定义的列表条目适配器
    private CheckTaskRightTitleRecycleAdapter titleAdapter;
    private RelativeLayout allTitleContainer;      // 整个标题头的容器

    private LinearLayout leftTitleContainer;       // 左侧标题的容器

    private SmartRefreshLayout refreshLayout;

    private int firstColumnWidth = AppContext.AppFlags.screen.getDimenHelper().scalePx(459);
    private int headerHeight = AppContext.AppFlags.screen.getDimenHelper().scalePx(306);
    private int rowHeight = AppContext.AppFlags.screen.getDimenHelper().dpToPx(100);
    private ViewTypeResolver scrollHelper = new ViewTypeResolver();
    private View rootView = null;

    private List<AssignmentItem> assignmentList = null;

    private List<Integer> columnWidths = new ArrayList<>();

    public MultDirectionView(Context context) {
        this(context, null);
    }

    public MultDirectionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // Inflates one of two layouts chosen by LayoutSelector and attaches it to this view, so
        // the ids looked up in initViews are children of this LinearLayout.
        rootView = LayoutInflater.from(context).inflate(LayoutSelector.select(R.layout.custom_mult_scrollview,R.layout.custom_mult_scrollview_port), this);//渲染自身布局与this相关联
        initViews();
    }

    private void initViews() {
        allTitleContainer = (RelativeLayout) rootView.findViewById(R.id.all_title_container);
        // 设置左上角标题文本
        ((TextView) rootView.findViewById(R.id.left_title_rank_tv)).setText(ResourceUtils2.getString(R.string.description_x_hao));
        // For any language other than eLan.ch, the rank header gets a scaled small-font pixel
        // size; otherwise it keeps the size from the layout.
        if (AppContext.config.language != eLan.ch) {
            ((TextView) rootView.findViewById(R.id.left_title_rank_tv)).setTextSize(TypedValue.COMPLEX_UNIT_PX,AppContext.AppFlags.screen.getTextScaler().scaleSize(context.getResources().getDimensionPixelOffset(R.dimen.text_content_small_font)));
        }
        ((TextView) rootView.findViewById(R.id.left_title_stuName_tv)).setText(ResourceUtils2.getString(R.string.description_x_yuan));

        // 设置内容容器
        leftTitleContainer = (LinearLayout) rootView.findViewById(R.id.left_title_container);
        // Stays hidden until setAssignmentList supplies data.
        leftTitleContainer.setVisibility(GONE);
        rightRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_rightcontent);
        rightRecyclerView.setLayoutManager(new WrapLinearLayoutManager(context));
        // The simple style gets no vertical row divider.
        if(!AppContext.isSimpleStyle())
            rightRecyclerView.addItemDecoration(new LSDividerItemDecoration(LinearLayoutManager.VERTICAL, 8, 0));
        // Delegates to onRightTouch; returning true consumes the event, so the row list cannot be
        // scrolled during a refresh.
        rightRecyclerView.setOnTouchListener((v,event)-> onRightTouch(v,event));

        titleRecyclerView = (RecyclerView) rootView.findViewById(R.id.recy_rightitle);

        androidx.recyclerview.widget.LinearLayoutManager layoutManager = new WrapLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); // 关键设置：水平方向
        titleRecyclerView.setLayoutManager(layoutManager);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh);
    }

    // 刷新中时拦截右侧列表的触摸
    private boolean onRightTouch(View v, MotionEvent event) {
        // With no refresh layout, nothing is intercepted.
        if(refreshLayout == null)
            return false;

        return refreshLayout.getState() == RefreshState.Refreshing;
    }

    /**
     * The list must be non-null with at least one item, because setupTitleList reads the first
     * item's elements without a check.
     */
    public void setAssignmentList(List<AssignmentItem> assignmentList) {
        this.assignmentList = assignmentList;
        setupTitleList();
        leftTitleContainer.setVisibility(VISIBLE);
    }

    private void setupTitleList() {
        if (titleAdapter == null) {
            // A column divider is added only when there are two or more titles. It is added once,
            // since this branch runs only when the adapter is first created.
            if (assignmentList.get(0).content.elements.size() > 1) {
                LSDividerItemDecoration dividerItemDecoration = new LSDividerItemDecoration(
                        RecyclerView.HORIZONTAL, 1, ResourceUtils2.getColor(R.color.ls_new_color_line))
                        .configure(assignmentList.get(0).content.elements.size(), true, false, false);
                titleRecyclerView.addItemDecoration(dividerItemDecoration);
            }

            // 正常设置数据
            titleAdapter = new CheckTaskRightTitleRecycleAdapter(assignmentList.get(0).content.elements, columnWidths, new ResultCallback2<Integer>() {
                @Override
                public void onResult(Integer width) {
                }
            });
            titleRecyclerView.setAdapter(titleAdapter);
        } else {
            // On later calls the existing adapter is reused with the new elements. columnWidths is
            // not cleared, so widths that are already filled are not recomputed.
            titleAdapter.setElements(assignmentList.get(0).content.elements);
            titleAdapter.notifyDataSetChanged();
        }

        // Widths are computed only while columnWidths is empty. They must wait for a layout pass,
        // because the children's measured widths are zero before one.
        if (columnWidths.isEmpty() && assignmentList != null && !assignmentList.isEmpty() && !assignmentList.get(0).content.elements.isEmpty()) {
            // 使用 ViewTreeObserver 获取宽度
            titleRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int containerWidth = titleRecyclerView.getMeasuredWidth();
                    if (
                            !assignmentList.isEmpty() && !assignmentList.get(0).content.elements.isEmpty()) {
                        distributeWidths(titleRecyclerView, containerWidth, assignmentList.get(0).content.elements, titleAdapter);
                    }

                    // The listener removes itself after its first run, even if distributeWidths
                    // returned early.
                    titleRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }


            });
        }
    }

    // 第一列保持原宽，其余列按比例拉伸以填满容器
    private void distributeWidths(RecyclerView recyclerView, int containerWidth, List<SElement> dataList, CheckTaskRightTitleRecycleAdapter adapter){
        // Empty data, or a container that has not been measured yet, leaves columnWidths
        // untouched.
        if (dataList == null || dataList.isEmpty() || containerWidth <= 0)
            return;

        DimenHelper dimenHelper = AppContext.AppFlags.screen.getDimenHelper();
        int dividerWidth = dimenHelper.scalePx(1);
        // Only the RecyclerView's currently attached children are counted, so titles scrolled out
        // of view are not included.
        int childCount = recyclerView.getChildCount();
        int itemCount = dataList.size();
        if (childCount <= 0) {
            return;
        }

        View firstChild = recyclerView.getChildAt(0);
        int measuredWidth = firstChild.getMeasuredWidth();
        if (measuredWidth == 0)
            return;
        int totalWidth = 0;

        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            int width = child.getMeasuredWidth();
            totalWidth += width;
        }

        // Adds one divider width for each gap between adjacent children.
        totalWidth = totalWidth + dividerWidth * (childCount - 1);


        // Nothing is stretched when the titles already overflow the container, or when the total
        // equals the first width (for example, with a single child). This also keeps the divisor
        // below from being zero.
        if (itemCount <= 0 || containerWidth < totalWidth || totalWidth == measuredWidth) {
            return;
        }


        columnWidths.add(measuredWidth);
        // Example: container 1000, children 200, 150 and 150, divider 1. The total is 502 and the
        // ratio is (1000 − 200) / (502 − 200) ≈ 2.649, so the first column stays 200 and the other
        // two become 397 each.
        double radio = new BigDecimal(containerWidth - measuredWidth).divide(new BigDecimal(totalWidth - measuredWidth), 10, RoundingMode.HALF_UP).doubleValue();
        for(int i = 1; i < childCount; i ++){
            View child = recyclerView.getChildAt(i);
            int width = child.getMeasuredWidth();

            double newWidth = width * radio;
            columnWidths.add((int)Math.round(newWidth));
        }

        // Tells the title adapter to rebind now that columnWidths has been filled.
        adapter.notifyDataSetChanged();

    }

    public void setRightContentAdapter(CheckHomeworkRightNewAdapter adapter) {
        rightAdapter = adapter;
        rightRecyclerView.setAdapter(rightAdapter);
        rightRecyclerView.setHasFixedSize(true);
        // Keeps up to 50 off-screen row views before they go to the recycled pool, so scrolling
        // back can reuse them without rebinding.
        rightRecyclerView.setItemViewCacheSize(50);
        rightRecyclerView.setDrawingCacheEnabled(true);
        rightRecyclerView.setDrawingCacheQuality(1048576);
    }

    public RelativeLayout getAllTitleContainer() {
        return allTitleContainer;
    }

    public List<AssignmentItem> getAssignmentList() {
        return assignmentList;
    }

    public LinearLayout getLeftTitleContainer() {
        return leftTitleContainer;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public RecyclerView getTitleRecyclerView() {
        return titleRecyclerView;
    }

    public void setRightData(List<AssignmentItem> assignmentList) {
        // rightAdapter is null until setRightContentAdapter runs, so this call needs that one
        // first.
        rightAdapter.setNewData(assignmentList);
    }
}
