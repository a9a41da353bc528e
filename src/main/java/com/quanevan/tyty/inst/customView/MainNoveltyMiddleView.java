/*
 * Builds a horizontally scrolling strip of home-page areas. Position 0 is a header card with
 * message, setting and mall buttons, plus either score counters or a recommended-works carousel,
 * chosen by feature switches. Every later position is an area column holding a vertical list of
 * entries and a two-row grid of cards. Callers pass the area list through setAreas, and must first
 * set an ItemActionHandler and an OnItemEventListener, because view holders call both while they
 * are created. Item taps, red dots, clickability, scores and next-lecture lookups all go through
 * that handler. A scroll listener tracks the first and last visible columns to show, hide and
 * label the left and right jump buttons, and tapping one smooth-scrolls the matching column to the
 * left edge.
 */
package com.quanevan.tyty.inst.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.AreasModel;
import com.quanevan.service.apppages.model.BindingAreasModel;
import com.quanevan.service.apppages.model.NextLectureInfo;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eAreaType;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.apppages.model.eModuleShapeType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.OverScrollLayout;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.main.VerticalTextView;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import ScreenAdapter.DensityUtils;
import com.bumptech.glide.Glide;
import handler.ItemActionHandler;
import mainpage.ScrollDistanceListener;
import resutil.ResourceUtils2;
import skin.OnItemEventListener;
import tracking.ClickTracker;

/**
 * Setup order matters. setSkinListener and setMainItemOnClickListener must run before setAreas
 * lets the adapter build holders, since holder constructors and applySkinBackgrounds dereference
 * both without a null check.
 */
public class MainNoveltyMiddleView extends AutoFrameLayout implements View.OnClickListener {

    /**
     * Red dots beside the jump buttons; the scroll listener only ever hides them, when the
     * matching jump button is hidden.
     */
    private TextView leftRedDot;

    private TextView rightRedDot;
    private OverScrollLayout overScrollLayout;
    private AutoRelativeLayout leftSkipContainer;
    private VerticalTextView leftTitleView;

    private AutoRelativeLayout rightSkipContainer;
    private VerticalTextView rightTitleView;

    private RecyclerView recyclerView;

    /**
     * Outer adapter. Its item positions match indexes in areas one to one, and index 0 is rendered
     * as the header card instead of an area column.
     */
    private MiddleRecyclerAdapter adapter;

    /**
     * Area list shared by the outer adapter, the scroll listener and the jump-button click
     * handler. Element 0 fills the header slot, so its title is never bound as a column.
     */
    private List<BindingAreasModel> areas;

    private OnItemEventListener skinHelper;

    /**
     * Cache of measured sizes (width when horizontal), keyed by adapter position, filled lazily by
     * computeScrollOffset. A position is only measured when it is the first visible item.
     */
    private Map<Integer, Integer> itemHeights;

    private BaseActivity activity;

    private ScrollDistanceListener scrollDistanceListener;

    /**
     * Receives every item tap and provides red-dot binding, clickability, scores and next-lecture
     * data. It is called from holder constructors, so it must be set before the list first lays
     * out.
     */
    private ItemActionHandler mainItemListener;
    // 消息中心Text红点
    private TextView msgCenterRdt;
    // 设置Text红点
    private TextView settingRdt;

    /**
     * Carousel inside the header card. It is read by the auto-scroll handler; the most recently
     * built header holder overwrites it.
     */
    private ViewPager2 productionPager;

    /**
     * Upper bound on how many recommended works the carousel shows. Larger lists are cut down to
     * three random picks.
     */
    private final int pageCount = 3;

    /**
     * Smooth scroller that settles with the target item's start edge aligned to the start edge of
     * the list, on both axes. This makes a jump land with the chosen column flush left.
     */
    public static class LeftSmoothScroller extends LinearSmoothScroller {
        LeftSmoothScroller(Context context){
            super(context);
        }
        @Override protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }
        @Override protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }

    public MainNoveltyMiddleView(Context context) {
        super(context);
        initView(context);
    }

    public MainNoveltyMiddleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MainNoveltyMiddleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this frame, wires the jump buttons, and sets up the horizontal list
     * with its scroll listener. Data arrives later through setAreas.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initView(Context context){
        // Passing this as root attaches the inflated layout directly as this view's child, so
        // findViewById below searches it.
        LayoutInflater.from(context).inflate(R.layout.activity_novelty_main_middle,this);

        overScrollLayout = findViewById(R.id.ll_over_scroll);
        // 左侧跳转管理
        leftSkipContainer = findViewById(R.id.tv_scroll_to_left_manager);
        leftTitleView = findViewById(R.id.tv_scroll_to_left_manager_tv);
        // 右侧跳转管理
        rightSkipContainer = findViewById(R.id.tv_scroll_to_right_manager);
        rightTitleView = findViewById(R.id.tv_scroll_to_right_manager_tv);

        // 设置居中
        leftTitleView.setGravity(Gravity.CENTER);
        rightTitleView.setGravity(Gravity.CENTER);

        leftSkipContainer.setOnClickListener(this);
        rightSkipContainer.setOnClickListener(this);

        // 跳转管理处的红点
        leftRedDot = findViewById(R.id.red_dot_only_on_left_manager);
        rightRedDot = findViewById(R.id.red_dot_only_on_right_manager);

        // 中间的recyclerView
        recyclerView = findViewById(R.id.recycler_view);
        // Nested scrolling is disabled so the horizontal list does not hand its scroll deltas to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new MiddleRecyclerAdapter(context);
        recyclerView.setAdapter(adapter);
        // Columns are laid out left to right and not reversed, so position 0 (the header) is at
        // the far left.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);

        // Runs on every scroll step. It reports the horizontal offset, then recomputes which jump
        // buttons show and what they say, from the first and last visible positions.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because initView installs a LinearLayoutManager; the null check
                // covers a list that has no layout manager yet.
                LinearLayoutManager linearLayout = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayout != null) {
                    // 计算滚动距离 (左右)
                    if(scrollDistanceListener!=null){
                        // Passing true measures widths, giving the horizontal pixel offset from
                        // the strip's start; see computeScrollOffset for how it is summed.
                        int distance = computeScrollOffset(linearLayout,true);
                        scrollDistanceListener.onScrollDistance(distance);
                    }

                    // 获取第一个显示的Item索引
                    int startIndex = linearLayout.findFirstVisibleItemPosition();
                    // 获取最后一个显示的Item索引
                    int endIndex = linearLayout.findLastVisibleItemPosition();

                    // 处理左侧跳转按钮的可见性和 title 显示
                    if (startIndex <= 1) {
                        // Positions 0 and 1 are the header and the first area column. While either
                        // is the first visible item, nothing lies to the left worth jumping to, so
                        // the button and its dot are hidden.
                        leftSkipContainer.setVisibility(View.GONE);
                        leftRedDot.setVisibility(View.GONE);
                    } else {
                        leftSkipContainer.setVisibility(View.VISIBLE);
                    }
                    // The left button gets the title of the area just before the first visible one
                    // (startIndex - 1), for a startIndex of 2 or more. The size checks keep
                    // areas.get in range.
                    if (areas.size() >= 3 && startIndex == 2) {
                        leftTitleView.setText(areas.get(1).getItemTitle());
                    }
                    if (areas.size() >= 4 && startIndex == 3) {
                        leftTitleView.setText(areas.get(2).getItemTitle());
                    }
                    if (areas.size() >= 5 && startIndex == 4) {
                        leftTitleView.setText(areas.get(3).getItemTitle());
                    }
                    // From position 5 onward one general rule applies. For example, startIndex 7
                    // labels the button with areas[6].
                    if (startIndex >= 5) {
                        leftTitleView.setText(areas.get(startIndex - 1).getItemTitle());
                    }

                    // 右侧默认显示跳转按钮
                    if(endIndex==areas.size()-1){
                        // The last column is on screen, so nothing remains to the right and the
                        // button and its dot are hidden.
                        rightSkipContainer.setVisibility(View.GONE);
                        rightRedDot.setVisibility(View.GONE);
                    }else{
                        rightSkipContainer.setVisibility(View.VISIBLE);
                    }


                    // 右侧跳转按钮的 title 显示
                    if (endIndex >= 4 && endIndex + 1 < areas.size()) {
                        // General case for endIndex 4 or more. For example, endIndex 6 with 10
                        // areas shows areas[7]. The size check stops it at the end of the list.
                        rightTitleView.setText(areas.get(endIndex + 1).getItemTitle());
                    }
                    if (areas.size() >= 5 && endIndex==3) {
                        // The right button gets the title of the area just after the last visible
                        // one (endIndex + 1), while there is one.
                        rightTitleView.setText(areas.get(4).getItemTitle());
                    }
                    if (areas.size() >= 4 && endIndex==2) {
                        rightTitleView.setText(areas.get(3).getItemTitle());
                    }
                    if (areas.size() >= 3 && endIndex==1) {
                        rightTitleView.setText(areas.get(2).getItemTitle());
                    }
                    if (areas.size() >= 2 && endIndex==0) {
                        // When only the header is visible (endIndex 0), the right button points at
                        // the first area column.
                        rightTitleView.setText(areas.get(1).getItemTitle());
                    }

                }
            }

            // Only calls through to the base class; the state change has no effect of its own
            // here.
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

        });

    }

    // 左右两侧跳转事件
    @Override
    public void onClick(View view) {
        // Every tap is reported to ClickTracker first, even when the method then returns early
        // because no areas are set.
        ClickTracker.onClick(view);
        // Without areas there is no title to match and no target to scroll to.
        if (this.areas == null){
            return;
        }
        if (view.getId() == R.id.tv_scroll_to_left_manager) {
            // Default target; only used if a title below matches.
            int leftAreaPosition = 1;
            // 如果显示的是管理于是第一个的时候,则显示第一个，基础形态。
            LeftSmoothScroller linearSmoothScroller = new LeftSmoothScroller(getContext());
            // Finds the column whose title equals the left button's label. The loop does not
            // break, so with duplicate titles the last match wins. Index 0 (the header) is
            // skipped.
            for (int i = 1; i < areas.size(); i++) {
                if (areas.get(i).getItemTitle().equals(leftTitleView.getText())){
                    leftAreaPosition = i;
                    // Jumping to the first area column scrolls to position 0 instead, so the strip
                    // returns to its very start with the header showing.
                    if (leftAreaPosition == 1){
                        leftAreaPosition = 0;
                    }
                    linearSmoothScroller.setTargetPosition(leftAreaPosition);
                }
            }
            // Starts the animated scroll. The scroller snaps the target's start edge to the list's
            // start, so the chosen column ends up leftmost.
            recyclerView.getLayoutManager().startSmoothScroll(linearSmoothScroller);
        }else if (view.getId() == R.id.tv_scroll_to_right_manager){
            // 右侧按钮
            int rightAreaPosition = 1;
            // Same matching as the left button, without the remap of position 1 to 0. The right
            // label is always an area at index 1 or above.
            LeftSmoothScroller linearSmoothScroller = new LeftSmoothScroller(getContext());
            // Last matching title wins here too, and the header at index 0 is never a target.
            for (int i = 1; i < areas.size(); i++) {
                if (areas.get(i).getItemTitle().equals(rightTitleView.getText())){
                    rightAreaPosition = i;
                    linearSmoothScroller.setTargetPosition(rightAreaPosition);
                }
            }
            // The layout manager is the LinearLayoutManager set in initView, so it is not null
            // once the view is built.
            recyclerView.getLayoutManager().startSmoothScroll(linearSmoothScroller);
        }

    }

    /**
     * 拆分 title 中的括号部分
     * 支持：全角/半角括号，任意位置，完整括号
     * 返回格式：
     * - 有括号：[不带括号的基础标题, 括号内的内容]
     * - 无括号：[完整标题]
     */
    public String[] splitBracketText(String title) {

        // 1. 检测是否包含左右括号（全角或半角都算）
        boolean hasLeft = title.contains("(") || title.contains("（");
        // The title must be non-null, because contains is called on it directly. Both a left and a
        // right bracket of either width must exist before any split is tried.
        boolean hasRight = title.contains(")") || title.contains("）");
        // 2. 无括号，直接返回
        if (!hasLeft || !hasRight) {
            // Example: "Reading (Level 2" has no closing bracket, so the whole title comes back as
            // a single element.
            return new String[]{title};
        }
        // 3. 找到最外层的左括号（支持中间有文字）
        int leftIndex = Math.min(
                title.indexOf("("),
                title.indexOf("（")
        );
        // indexOf yields -1 for a missing kind, so min picks -1 when only one bracket width is
        // present. Falling back to max then selects the one that exists.
        if (leftIndex == -1) {
            leftIndex = Math.max(
                    title.indexOf("("),
                    title.indexOf("（")
            );
        }
        // 4. 找到最外层的右括号
        int rightIndex = Math.max(
                title.lastIndexOf(")"),
                title.lastIndexOf("）")
        );
        // 5. 括号位置非法，直接返回
        if (leftIndex <= -1 || leftIndex >= rightIndex) {
            // Rejects a closing bracket that comes before the first opening one. Example: "a)b("
            // gives leftIndex 3 and rightIndex 1.
            return new String[]{title};
        }
        // 6. 提取括号内的内容
        String bracketText = title.substring(leftIndex, rightIndex + 1);
        // 7. 删除括号内的文本，只保留最外层有效标题
        String baseText = title.replace(bracketText, "");
        // 8. 清理括号内部的内容（支持任意格式）
        String bracketContent = bracketText
                .replace("(", "")
                .replace(")", "")
                .replace("（", "")
                .replace("）", "");
        // 9. 空内容不拆分
        if (TextUtils.isEmpty(bracketContent)) {
            // Example: "Math（）" leaves empty content after stripping, so it is returned unsplit.
            // "Reading（Level 2）" instead yields ["Reading", "Level 2"], because the bracketed span
            // (brackets included) is removed to form the base.
            return new String[]{title};
        }
        // 10. 返回 [主标题, 辅助内容]
        return new String[]{baseText, bracketContent};
    }


    /**
     * 动态计算滚动的偏移量，distanceWidth 为 true 时按宽度（横向）计算，否则按高度（竖直）计算
     */
    public int computeScrollOffset(LinearLayoutManager linearLayout,boolean distanceWidth) {
        // 获取第一个显示的条目
        int firstVisibleItem = linearLayout.findFirstVisibleItemPosition();
        // The view can be null during layout changes, or when no item is visible; 0 is then
        // reported as the offset.
        View firstVisibleChildView = linearLayout.findViewByPosition(firstVisibleItem);
        if (firstVisibleChildView == null) {
            return 0;
        }
        // 条目 item 的高度，也就是 recyclerView 的每块 cell 的高度
        int itemHeight = !distanceWidth?firstVisibleChildView.getHeight():firstVisibleChildView.getWidth();
        // Created on first use. Only positions not yet cached are added, so each position keeps
        // the size it had the first time it was the first visible item.
        if (itemHeights == null) {
            itemHeights = new HashMap<>();
        }
        // Both branches store the size only when the position is absent. The empty-map branch is
        // the first insertion, which is absent by definition.
        if (itemHeights.size() == 0) {
            itemHeights.put(firstVisibleItem, itemHeight);
        } else if (!itemHeights.containsKey(firstVisibleItem)) {
            itemHeights.put(firstVisibleItem, itemHeight);
        }
        // 获取部分被截取的条目数据
        int top = !distanceWidth?firstVisibleChildView.getTop():firstVisibleChildView.getRight();
        // 之前条目的高度之和
        int bottomHeight = 0;
        // Sums the cached sizes of every position before the first visible one. Positions never
        // cached add 0, so the result is only as accurate as the positions seen so far.
        for (int i = 0; i < firstVisibleItem; i++) {
            Integer integer = itemHeights.get(i);
            bottomHeight += integer == null ? 0 : integer;
        }
        // Horizontal example: positions 0 and 1 cached at 300px, first visible item 2 is 300 wide
        // with right edge at 120. The result is 600 - 120 + 300 = 780, since its left edge sits at
        // -180. Vertical example: sum 600 and top at -50 gives 650.
        return !distanceWidth?bottomHeight - top:bottomHeight-top+itemHeight;
    }

    // 区域
    public void setAreas(List<BindingAreasModel> areas){
        // Keeps the caller's list reference without copying it, and reads it on later binds and
        // scrolls.
        this.areas = areas;
        // Posting defers the adapter refresh and skin pass to the view's UI thread message queue,
        // so it runs after setAreas returns.
        recyclerView.post(this::refreshAdapterAndSkin);
    }

    /**
     * Redraws all columns from the current areas list, then re-applies the skinned backgrounds of
     * both jump buttons.
     */
    private void refreshAdapterAndSkin() {
        // A full data-set change: every visible holder is rebound, and header holders are
        // recreated only if the view type layout requires it.
        adapter.notifyDataSetChanged();
        applySkinBackgrounds();
    }

    // 刷新数据以及背景
    public void refreshView() {
        // Guards against a call before initView has created the adapter. The skin pass below still
        // runs and needs skinHelper to be set.
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }

        applySkinBackgrounds();
    }
    // 按钮背景皮肤
    private void applySkinBackgrounds() {
        // Each jump button gets its own left- or right-facing shape; skinHelper resolves the
        // drawable for the active skin.
        skinHelper.applyBackground(leftSkipContainer, R.drawable.shape_main_activity_skip_item_left);
        skinHelper.applyBackground(rightSkipContainer, R.drawable.shape_main_activity_skip_item_right);
    }

    /**
     * Outer adapter. It produces one header at position 0 and one area column for every later
     * index of areas.
     */
    class MiddleRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context context;
        /**
         * Holds only the last value computed in formatCount; nothing else reads it.
         */
        private int kValue;// 缩写

        public MiddleRecyclerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 gets its own view type, so RecyclerView never reuses an area-column
            // holder for the header or the reverse.
            if(position==0) {
                return 0x100;
            }
            // The base adapter returns 0 for every other position, so all area columns share one
            // type.
            return super.getItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The header layout and holder class are picked once, when the holder is created, from
            // the two feature switches read here.
            if(viewType==0x100) {
                View view;
                // The carousel header is used only when both the new-production switch and the
                // star-production switch are on.
                boolean showStar = AppContext.featureSwitch.showNewProduction() && AppContext.featureSwitch.hasStarProduction();
                if(showStar) {
                    view = LayoutInflater.from(context).inflate(R.layout.activity_main_middle_first_production_item, parent, false);
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.activity_main_middle_first_item, parent,false);
                }
                // The flag passed into each holder equals showStar, which governs the carousel and
                // button-background branches inside the constructors.
                return showStar ? new MenuHeaderViewHolder(view,showStar) : new ScoreHeaderViewHolder(view,showStar);
            } else {
                // All non-header positions inflate the same column layout.
                View view = LayoutInflater.from(context).inflate(R.layout.activity_main_middle_type_item, parent,false);
                return new AreaRowViewHolder(view);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Only area columns are bound here. The header holders set themselves up entirely in
            // their constructors.
            if (holder instanceof  AreaRowViewHolder){
                // Adapter position doubles as the index into areas, which is why index 0 is never
                // read here.
                BindingAreasModel bindingAreasModel = areas.get(position);

                ((AreaRowViewHolder) holder).titleView.setMarqueeEnabled(false);
                ((AreaRowViewHolder) holder).titleView.setText(bindingAreasModel.getItemTitle());
                // Slot 0 of a binding is the vertical list. A missing model hides that list.
                AreasModel verticalModels = bindingAreasModel.getAreasModel(0);
                if (verticalModels == null) {
                    ((AreaRowViewHolder) holder).verticalRecycler.setVisibility(View.GONE);
                } else {
                    ((AreaRowViewHolder) holder).verticalRecycler.setVisibility(View.VISIBLE);
                    // A new inner adapter is built on every bind, so the inner list always
                    // reflects the current model.
                    SubassemblyAdapter adapter = new SubassemblyAdapter(verticalModels.subassemblys, context);
                    ((AreaRowViewHolder) holder).verticalRecycler.setAdapter(adapter);
                    ((AreaRowViewHolder) holder).verticalRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    ((AreaRowViewHolder) holder).verticalRecycler.setOnTouchListener((view, event) -> {
                        // On press, the outer horizontal list is told not to intercept touches,
                        // and the DOWN event is consumed by returning true. On release
                        // interception is allowed again.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // Keeps the horizontal strip from taking over a gesture that began on
                            // the vertical list.
                            recyclerView.requestDisallowInterceptTouchEvent(true);
                            return true;
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            // Falls through to return false, so the release event still reaches
                            // the inner list's default handling.
                            recyclerView.requestDisallowInterceptTouchEvent(false);
                        }
                        return false;
                    });
                }

                // Slot 1 is the card grid. It is hidden when absent.
                AreasModel horizontalModels = bindingAreasModel.getAreasModel(1);
                if (horizontalModels == null) {
                    ((AreaRowViewHolder) holder).horizontalRecycler.setVisibility(View.GONE);
                } else  {
                    ((AreaRowViewHolder) holder).horizontalRecycler.setVisibility(View.VISIBLE);
                    // As with the vertical list, a fresh adapter is created per bind from the
                    // current model.
                    AreaItemAdapter adapter = new AreaItemAdapter(horizontalModels, context);
                    ((AreaRowViewHolder) holder).horizontalRecycler.setAdapter(adapter);
                    // Two spans in a horizontal grid means two rows per column. An item with span
                    // 2 fills a whole column's height.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
                    // 设置间距 在每个条目的 margin 中设置
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // A card with no shape takes both rows. Square takes one row, vertical
                            // rectangle takes both, and any other shape takes one.
                            if (horizontalModels.subassemblys.get(position).getModuleShapeType() == null) {
                                return 2;
                            } else
                                return horizontalModels.subassemblys.get(position).getModuleShapeType() == eModuleShapeType.square ? 1 :
                                        horizontalModels.subassemblys.get(position).getModuleShapeType() == eModuleShapeType.verticalRectangle ? 2 :
                                                horizontalModels.subassemblys.get(position).getModuleShapeType() == eModuleShapeType.verticalRectangle ? 2 : 1;
                        }
                    });
                    ((AreaRowViewHolder) holder).horizontalRecycler.setLayoutManager(gridLayoutManager);
                }
                // 最后一个加上右侧的margin
                if (position == getItemCount() - 1) {
                    // The cast assumes the container's parent is an AutoRelativeLayout, matching
                    // the column layout.
                    AutoRelativeLayout.LayoutParams params = (AutoRelativeLayout.LayoutParams) ((AreaRowViewHolder) holder).container.getLayoutParams();
                    // Only the last column gets the extra right margin, leaving space after the
                    // final column at the end of the strip.
                    params.rightMargin = DensityUtils.scaleWidth(40);
                    ((AreaRowViewHolder) holder).container.setLayoutParams(params);
                }
            }
        }

        /**
         * False while the user drags the carousel; each tick then skips moving the page but still
         * keeps its timer running.
         */
        private boolean autoScrollEnabled = true;
        /**
         * Next carousel page to show. Shared by the auto-scroll handler, the page-change callback
         * and header setup.
         */
        private int currentPage;
        /**
         * Message code that marks auto-scroll ticks on the handler below.
         */
        private final int AUTO_SCROLL_WHAT = 0x376;
        /**
         * Runs on the main looper, so carousel updates happen on the UI thread.
         */
        private final Handler autoScrollHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Ignores other message codes, and does nothing before a carousel has been found.
                if (msg.what == AUTO_SCROLL_WHAT && productionPager != null) {
                    // The move is skipped during a drag, so a manual swipe is not fought by the
                    // timer.
                    if (autoScrollEnabled) {
                        productionPager.setCurrentItem(currentPage);
                    }
                    // Resyncs from the page actually shown, then aims one past it. The first tick
                    // after setup therefore re-selects the start page, and a visible advance comes
                    // on the second tick about 6 seconds in.
                    currentPage = productionPager.getCurrentItem();
                    currentPage++;
                    // Reposts itself, so once started the carousel keeps ticking every 3 seconds.
                    postAutoScroll();
                }
            }
        };
        /**
         * Schedules one tick 3000 ms ahead.
         */
        private void postAutoScroll() {
            // The check keeps at most one tick pending, even when several header holders call
            // this.
            if (!autoScrollHandler.hasMessages(AUTO_SCROLL_WHAT)) {
                Message message = Message.obtain();
                message.what = AUTO_SCROLL_WHAT;
                // Message.obtain reuses a pooled message instead of allocating a new one.
                autoScrollHandler.sendMessageDelayed(message, 3000);
            }
        }
        /**
         * Carousel pages. It reports a huge item count and maps each page to a real share by
         * modulo, so swiping seems endless in both directions.
         */
        public class ViewPagerAdapter extends RecyclerView.Adapter<ViewPagerAdapter.ProductionViewHolder> {

            /**
             * Real items, at most three. They are indexed by page position modulo their count.
             */
            private final List<SShare> shares;
            ViewPagerAdapter(List<SShare> s) {
                this.shares = s;
            }
            @NonNull
            @Override
            public ProductionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflates each page with the parent's context, not the outer adapter's stored
                // one.
                return new ProductionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vp2_production, parent, false));
            }
            @Override
            public void onBindViewHolder(@NonNull ProductionViewHolder holder,  int pos) {
                // Guards the modulo below from dividing by zero when the list is empty.
                if(shares.size() != 0) {
                    // Example: with 3 shares, page 1073741825 maps to share 2.
                    int p = pos % shares.size();
                    SShare share = shares.get(p);
                    // 加载资源图片
                    String snapshotUrl;
                    int defaultResId;
                    // Which image a page shows depends on whether the signed-in user has a profile
                    // picture. With one, the share author's photo is shown with a head
                    // placeholder; otherwise the work's snapshot is shown with a book placeholder.
                    if(AppContext.AppSession.currentUser.hasProfilePic()) {
                        snapshotUrl = share.user.photourl;
                        defaultResId = R.drawable.ls_head;
                    } else {
                        snapshotUrl = share.snapshotUrl;
                        defaultResId = R.drawable.ls_book_default;
                    }
                    // The resource id is the fallback image when the URL cannot be shown.
                    AppContext.imageLoader.displayImageRes(snapshotUrl, holder.coverView, defaultResId);
                    holder.titleView.setText(share.title);
                    // School accounts show the author's member name, others the general show name,
                    // both prefixed by the same author label.
                    holder.userNameView.setText(AppContext.AppSession.isSchoolAccount() ? ResourceUtils2.getString(R.string.description_author) + share.user.getMemberShowName() : ResourceUtils2.getString(R.string.description_author) + share.user.getShowName());
                    // Captures this page's share so the tap opens the share that was bound here.
                    holder.itemView.setOnClickListener(view -> onShareClick(share, view));
                }
            }
            @Override
            public int getItemCount() {
                // Integer.MAX_VALUE pages let the pager start near the middle and scroll far
                // either way; onBindViewHolder folds each page back onto a real share.
                int max = Integer.MAX_VALUE;
                return max;
            }

            private void onShareClick(SShare share, View view) {
                ClickTracker.onClick(view);
                // Opening a share is left to the handler; this adapter only records the click
                // first.
                mainItemListener.onShareClick(share);
            }

            class ProductionViewHolder extends RecyclerView.ViewHolder {
                private final ImageView coverView;
                private final TextView titleView, userNameView;
                public ProductionViewHolder(@NonNull View itemView) {
                    super(itemView);
                    coverView = itemView.findViewById(R.id.iv_cover);
                    titleView = itemView.findViewById(R.id.tv_production_title);
                    userNameView = itemView.findViewById(R.id.tv_user_name);
                }
            }
        }

        /**
         * Counts above 99,999 become thousands with a K suffix, truncated: 123456 gives "123K" and
         * 99999 stays "99999".
         */
        private String formatCount(int count) {
            String str;
            if(count > 99999) {
                // Integer division drops the remainder, so 100999 shows as "100K".
                kValue = count / 1000;
                str = kValue + "K";
            } else {
                str = String.valueOf(count);
            }
            return str;
        }

        @Override
        public int getItemCount() {
            // With no areas set, the strip is empty and no header is shown either.
            return areas == null ? 0 : areas.size();
        }

        /**
         * Holder for one area column: a vertical title, an optional vertical entry list and an
         * optional card grid.
         */
        class AreaRowViewHolder extends RecyclerView.ViewHolder {
            private final AutoRelativeLayout container;
            private final VerticalTextView titleView;

            private final AutoRelativeLayout titleContainer;

            private final RecyclerView verticalRecycler;

            private final RecyclerView horizontalRecycler;


            public AreaRowViewHolder(@NonNull View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.main_activity_middle_item_container);
                titleView = itemView.findViewById(R.id.main_activity_middle_item_titleView);
                titleContainer = itemView.findViewById(R.id.main_activity_middle_item_title_container);
                // The title background is skinned once, when the holder is created, so skinHelper
                // must already be set.
                skinHelper.applyBackground(titleContainer, R.drawable.ls_main_area_title_bg_nine);
                verticalRecycler = itemView.findViewById(R.id.main_activity_middle_item_recycler_view_v);
                horizontalRecycler = itemView.findViewById(R.id.main_activity_middle_item_recycler_view_h);
            }
        }

        /**
         * Header card used when the carousel feature is on. All setup, including the carousel,
         * happens in the constructor.
         */
        class MenuHeaderViewHolder extends RecyclerView.ViewHolder {
            // 第一个显示的 item 项  右上角的三个按钮
            private final TextView messageText, settingText, mallText;
            /**
             * showNewPro is the showStar flag from onCreateViewHolder; it decides button
             * backgrounds and whether the carousel is built.
             */
            public MenuHeaderViewHolder(@NonNull View itemView, boolean showNewPro) {
                super(itemView);

                AutoRelativeLayout messageContainer = itemView.findViewById(R.id.allMessage);
                AutoRelativeLayout settingContainer = itemView.findViewById(R.id.allSystemSetting);
                AutoRelativeLayout mallContainer = itemView.findViewById(R.id.allMall);
                ImageView mall_hot_icon = itemView.findViewById(R.id.tv_mall_new_tag);
                ResourceUtils2.setImage(mall_hot_icon, R.drawable.ls_module_hot_tag);
                ColorFiltImageView mallIcon = itemView.findViewById(R.id.ivMall);
                // 红点
                msgCenterRdt = itemView.findViewById(R.id.tvMsgCenterRdt);
                // The message-center red dot found just above is stored in the outer field, so
                // getMsgCenterRdt returns the dot of the latest header built.
                messageText = itemView.findViewById(R.id.tv_message);
                settingText = itemView.findViewById(R.id.tv_setting);
                mallText = itemView.findViewById(R.id.tv_mall);

                skinHelper.applyText(messageText, R.string.title_x_xi);
                skinHelper.applyText(settingText, R.string.title_s_zhi);
                // Platform accounts keep the default icon and label their mall one way. Other
                // accounts get a school or alternate label, the school mall icon, and a red-dot
                // image for the hot tag.
                if (AppContext.AppSession.isPlatformAccount()) {
                    skinHelper.applyText(mallText, R.string.button_tyty_mall);
                } else {
                    if (AppContext.AppSession.isSchoolAccount()) {
                        skinHelper.applyText(mallText, R.string.button_school_mall);
                    } else {
                        skinHelper.applyText(mallText, R.string.description_xcx);
                    }
                    // Replaces the icon from the layout for every non-platform account.
                    mallIcon.setImageResource(R.drawable.ls_homepage_school_mall_icon);
                    ResourceUtils2.setImage(mall_hot_icon, R.drawable.ls_info_red);
                }
                // Hands the dot to the handler, which controls its visibility from then on.
                mainItemListener.bindMsgCenterRedDot(msgCenterRdt);
                // Platform accounts that are not school accounts always show the hot tag with the
                // mall. Other accounts let the handler toggle the tag's visibility through the
                // observer.
                if (!AppContext.AppSession.isSchoolAccount() && AppContext.AppSession.isPlatformAccount()) {
                    if (AppContext.featureSwitch.hasShoppingMall() && !AppContext.featureSwitch.hasAiChinese()) {
                        mallContainer.setVisibility(View.VISIBLE);
                        mall_hot_icon.setVisibility(View.VISIBLE);
                    } else {
                        mallContainer.setVisibility(GONE);
                        mall_hot_icon.setVisibility(GONE);
                    }
                } else {
                    // The mall appears only when the mall switch is on and the AI Chinese switch
                    // is off; the same rule holds in both account branches.
                    if (AppContext.featureSwitch.hasShoppingMall() && !AppContext.featureSwitch.hasAiChinese()) {
                        mallContainer.setVisibility(View.VISIBLE);
                        // 商城动画红点
                        mainItemListener.observeMallTagVisibility(visibility -> mall_hot_icon.setVisibility(visibility));
                    } else {
                        mallContainer.setVisibility(GONE);
                        mall_hot_icon.setVisibility(GONE);
                    }
                }
                // Each button passes its own label to its handler method, which passes it on to
                // the item handler.
                messageContainer.setOnClickListener(view -> onMessageClick(messageText, view));
                mallContainer.setOnClickListener(view -> onMallClick(mallText, view));
                settingContainer.setOnClickListener(view -> onSettingClick(settingText, view));
                // On the teacher side the message and mall buttons are active; elsewhere they are
                // disabled and given the alternate background. The settings button is left enabled
                // either way.
                if (AppContext.appRole.isTeacherSide()) {
                    messageContainer.setEnabled(true);
                    mallContainer.setEnabled(true);
                    // 如果显示新精品只需要开关按钮可以点，但是不需要添加背景色
                    if(!showNewPro) {
                        messageContainer.setBackground(ResourceUtils2.getDrawable(R.drawable.shape_alpha_white));
                        mallContainer.setBackground(ResourceUtils2.getDrawable(R.drawable.shape_alpha_white));
                    }
                } else {
                    // Disabling stops taps; the listeners set above stay attached.
                    messageContainer.setEnabled(false);
                    mallContainer.setEnabled(false);
                    messageContainer.setBackground(ResourceUtils2.getDrawable(R.drawable.shape_alpha_white_2));
                    mallContainer.setBackground(ResourceUtils2.getDrawable(R.drawable.shape_alpha_white_2));
                }

                // Builds the recommended-works carousel from the app-wide list. When the list is
                // null or empty, the no-content group is shown in place of the pager and the
                // see-more link.
                if(showNewPro) {
                    // The same list object that pickRandomShares later draws from and removes
                    // items from.
                    List<SShare> shares = AppContext.AppFlags.recommendedShares;
                    Group group = itemView.findViewById(R.id.group_no_content);
                    ViewPage2GestureDelegate delegate = itemView.findViewById(R.id.vp2_gesture_delegate);
                    View seeMoreContainer = itemView.findViewById(R.id.ll_see_more);
                    // Null and empty lists are handled the same way.
                    if(shares == null || shares.size() == 0) {
                        group.setVisibility(View.VISIBLE);
                        seeMoreContainer.setVisibility(GONE);
                        delegate.setVisibility(GONE);
                    } else {
                        group.setVisibility(GONE);
                        seeMoreContainer.setVisibility(View.VISIBLE);
                        delegate.setVisibility(View.VISIBLE);
                        // 数据不超过3个就全部显示，超过3个随机获取3个
                        List<SShare> shareList;
                        // Three or fewer shares are shown as they are. More are reduced to three
                        // random picks.
                        if(shares.size() <= pageCount) {
                            shareList = shares;
                        } else {
                            // Passes the app-wide list itself, so the picked entries are removed
                            // from it.
                            shareList = pickRandomShares(shares, 3);
                        }

                        // Stored in the outer field so the auto-scroll handler can drive this
                        // pager.
                        productionPager = itemView.findViewById(R.id.vp2_production);
                        // Adds a fixed gap between pages, scaled by the screen's height adapter.
                        productionPager.setPageTransformer(new MarginPageTransformer(AppContext.AppFlags.screenAdapter.heightAdapter().scale(4)));
                        productionPager.setUserInputEnabled(true);

                        // Pages cycle through shareList, while the item count stays
                        // Integer.MAX_VALUE.
                        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(shareList);
                        productionPager.setAdapter(viewPagerAdapter);
                        // 初始化页码为较大的值，实现“伪无限”效果
                        // 例如，从中间开始，这样用户向前滑动时还有足够的页可以滑
                        currentPage = viewPagerAdapter.getItemCount() / 2;

                        // 计算居中后的实际索引，确保初始显示的页面是第一个真实页面
                        currentPage = currentPage - (currentPage % shareList.size());

                        // Worked values: MAX_VALUE / 2 = 1073741823. With 3 shares the remainder
                        // is 0, so the start stays 1073741823. With 2 shares the remainder is 1,
                        // giving 1073741822. Either way the start page maps to share 0. The jump
                        // is not animated.
                        productionPager.setCurrentItem(currentPage, false);

                        // 设置自动轮播功能
                        if(shareList.size()>1) {
                            // A single work is not rotated, so no timer is started for it.
                            postAutoScroll();
                        }
                        // 添加页面变化监听器
                        productionPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

                            // Pauses rotation while the user drags and resumes it when the pager
                            // settles; settling states in between leave the flag unchanged.
                            @Override
                            public void onPageScrollStateChanged(int state) {
                                // 当手动滑动时禁用自动轮播
                                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                                    // The handler keeps firing but skips setCurrentItem while this
                                    // is false.
                                    autoScrollEnabled = false;
                                } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                                    autoScrollEnabled = true;
                                }
                            }

                            @Override
                            public void onPageSelected(int p) {
                                // Keeps the handler's next target in step with manual swipes, so
                                // rotation continues from the page the user left.
                                currentPage = p;
                            }
                        });

                        // 初始化BannerIndicator
                        BannerIndicator bannerIndicator = itemView.findViewById(R.id.banner_indicator);
                        // The indicator is given the real share count, not the pager's huge item
                        // count.
                        bannerIndicator.setUpWidthViewPager(productionPager, shareList.size());
                        // 监听查看更多的点击事件
                        seeMoreContainer.setOnClickListener(v -> {
                            onSeeMoreClick(v);
                        });
                    }
                }
            }

            /**
             * Draws count distinct entries by removing each pick from the passed list. Later draws
             * cannot repeat an entry, and the source list shrinks by count.
             */
            private List<SShare> pickRandomShares(List<SShare> share, int count) {
                // Lists that already fit are returned unchanged, with nothing removed.
                if (share.size() <= count) return share;
                List<SShare> result = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    // A new Random per draw, bounded by the list's current, shrinking size.
                    int index = new Random().nextInt(share.size());
                    // remove returns the element it takes out, so one call both picks and excludes
                    // it.
                    result.add(share.remove(index));
                }
                return result;
            }

            // 点击进入消息中心
            private void onMessageClick(TextView tv, View v) {
                // Any audio still playing is stopped before leaving for the message center.
                ClickTracker.onClick(v);
                // The player may not exist, hence the null check.
                if (AppContext.audioPlayer != null){
                    AppContext.audioPlayer.stop();
                }
                // Header buttons have no icon view of their own, so a newly created, unattached
                // ImageView is passed as the icon argument.
                mainItemListener.onItemClick(new SubassemblyBean(eMainItemActionType.messageCenter), tv, new ImageView(context));
            }

            // 点击进入系统设置
            private void onSettingClick(TextView tv, View v) {
                ClickTracker.onClick(v);
                if (AppContext.audioPlayer != null){
                    AppContext.audioPlayer.stop();
                }
                mainItemListener.onItemClick(new SubassemblyBean(eMainItemActionType.systemSetting), tv, new ImageView(context));
            }

            // 点击进入商城
            private void onMallClick(TextView tv, View v) {
                ClickTracker.onClick(v);
                if (AppContext.audioPlayer != null){
                    AppContext.audioPlayer.stop();
                }
                mainItemListener.onItemClick(new SubassemblyBean(eMainItemActionType.mall), tv, new ImageView(context));
            }

            /**
             * Opening the full list of works is delegated to the handler.
             */
            private void onSeeMoreClick(View v) {
                ClickTracker.onClick(v);
                mainItemListener.onSeeMoreProductions();

            }
        }

        /**
         * Header card used when the carousel feature is off. It shows star, flower and thumb
         * counts and fetches them through the handler.
         */
        class ScoreHeaderViewHolder extends RecyclerView.ViewHolder {
            // 三个主要的显示的分数
            private final TextView starScoreView,flowerScoreView, thumbScoreView;
            // 第一个显示的 item 项  右上角的三个按钮
            private final TextView messageText,settingText,mallText;
            /**
             * Same button wiring as the carousel header, plus score counters and themed label
             * colors. The carousel block at the end only runs when showNewPro is true.
             */
            public ScoreHeaderViewHolder(@NonNull View itemView, boolean showNewPro) {
                super(itemView);

                AutoRelativeLayout starContainer = itemView.findViewById(R.id.mainStarCountContainer);
                ImageView star_icon = itemView.findViewById(R.id.iv_star);
                ResourceUtils2.setImage(star_icon, R.drawable.ls_poster_star);
                ImageView flower_icon = itemView.findViewById(R.id.iv_flower);
                ResourceUtils2.setImage(flower_icon, R.drawable.ls_poster_flower);
                ImageView medal_icon = itemView.findViewById(R.id.iv_medal);
                ResourceUtils2.setImage(medal_icon, R.drawable.ls_poster_medal);
                ImageView msg_icon = itemView.findViewById(R.id.ivMessage);
                ResourceUtils2.setImage(msg_icon, R.drawable.button_main_message);
                ImageView setting_icon = itemView.findViewById(R.id.iv_setting);
                ResourceUtils2.setImage(setting_icon, R.drawable.button_main_setting);
                starScoreView = itemView.findViewById(R.id.main_star_score);
                AutoRelativeLayout flowerContainer = itemView.findViewById(R.id.mainFlowerCountContainer);
                flowerScoreView = itemView.findViewById(R.id.main_flower_score);
                AutoRelativeLayout scoreContainer = itemView.findViewById(R.id.mainScoreContainer);
                thumbScoreView = itemView.findViewById(R.id.main_thumb_score);

                AutoRelativeLayout messageContainer = itemView.findViewById(R.id.allMessage);
                AutoRelativeLayout settingContainer = itemView.findViewById(R.id.allSystemSetting);
                AutoRelativeLayout mallContainer = itemView.findViewById(R.id.allMall);
                ImageView mall_hot_icon = itemView.findViewById(R.id.tv_mall_new_tag);
                ResourceUtils2.setImage(mall_hot_icon, R.drawable.ls_module_hot_tag);
                ColorFiltImageView mallIcon = itemView.findViewById(R.id.ivMall);
                // Sets the platform mall icon first; non-platform accounts overwrite it just
                // below.
                ResourceUtils2.setImage(mallIcon, R.drawable.ls_homepage_tyty_mall_icon);

                // 红点
                msgCenterRdt = itemView.findViewById(R.id.tvMsgCenterRdt);
                settingRdt = itemView.findViewById(R.id.tvSettingRdt);
                messageText = itemView.findViewById(R.id.tv_message);
                settingText = itemView.findViewById(R.id.tv_setting);
                mallText = itemView.findViewById(R.id.tv_mall);

                skinHelper.applyText(messageText, R.string.title_x_xi);
                skinHelper.applyTextColor(messageText, R.color.ls_color_theme);
                skinHelper.applyText(settingText, R.string.title_s_zhi);
                skinHelper.applyTextColor(settingText, R.color.ls_color_theme);
                if (AppContext.AppSession.isPlatformAccount()) {
                    skinHelper.applyText(mallText, R.string.button_tyty_mall);
                } else {
                    if (AppContext.AppSession.isSchoolAccount()) {
                        skinHelper.applyText(mallText, R.string.button_school_mall);
                    } else {
                        skinHelper.applyText(mallText, R.string.description_xcx);
                    }
                    mallIcon.setImageResource(R.drawable.ls_homepage_school_mall_icon);
                    ResourceUtils2.setImage(mall_hot_icon, R.drawable.ls_info_red);
                }
                // The theme color is applied to the mall label whatever text it ends up with.
                skinHelper.applyTextColor(mallText, R.color.ls_color_theme);
                // As in the other header, msgCenterRdt now points at this holder's dot.
                mainItemListener.bindMsgCenterRedDot(msgCenterRdt);

                // The achievement switch shows or hides all three score containers together.
                if (AppContext.featureSwitch.isHasAchievement()){
                    starContainer.setVisibility(View.VISIBLE);
                    flowerContainer.setVisibility(View.VISIBLE);
                    scoreContainer.setVisibility(View.VISIBLE);
                }else {
                    starContainer.setVisibility(View.GONE);
                    flowerContainer.setVisibility(View.GONE);
                    scoreContainer.setVisibility(View.GONE);
                }

                // Same mall rule as the other header. When the mall is off, it becomes INVISIBLE
                // if showNewPro is set, so it keeps its layout space, and GONE otherwise, so it
                // frees the space.
                if (!AppContext.AppSession.isSchoolAccount() && AppContext.AppSession.isPlatformAccount()) {
                    if (AppContext.featureSwitch.hasShoppingMall() && !AppContext.featureSwitch.hasAiChinese()) {
                        mallContainer.setVisibility(View.VISIBLE);
                        mall_hot_icon.setVisibility(View.VISIBLE);
                    } else {
                        if(showNewPro) {
                            // INVISIBLE still takes up room, unlike GONE.
                            mallContainer.setVisibility(INVISIBLE);
                            mall_hot_icon.setVisibility(INVISIBLE);
                        } else {
                            mallContainer.setVisibility(GONE);
                            mall_hot_icon.setVisibility(GONE);
                        }
                    }
                } else {
                    // Outside the platform-only branch, the hot tag's visibility is driven by the
                    // handler's observer, not set directly.
                    if (AppContext.featureSwitch.hasShoppingMall() && !AppContext.featureSwitch.hasAiChinese()) {
                        mallContainer.setVisibility(View.VISIBLE);

                        // 商城动画红点
                        mainItemListener.observeMallTagVisibility(visibility -> mall_hot_icon.setVisibility(visibility));
                    } else {
                        if(showNewPro) {
                            mallContainer.setVisibility(INVISIBLE);
                            mall_hot_icon.setVisibility(INVISIBLE);
                        } else {
                            mallContainer.setVisibility(GONE);
                            mall_hot_icon.setVisibility(GONE);
                        }
                    }
                }

                // 刷新分数
                mainItemListener.requestScores((starCount, flashersCount, thumb) -> {
                    // Each count goes through formatCount, so values above 99,999 appear in
                    // thousands. Results arrive through the callback, so the labels stay at their
                    // layout defaults until then.
                    starScoreView.setText(formatCount(starCount));
                    flowerScoreView.setText(formatCount(flashersCount));
                    thumbScoreView.setText(formatCount(thumb));
                });


                // Enables or disables the message and mall buttons by role, and picks their
                // background as in the other header.
                if (AppContext.appRole.isTeacherSide()) {
                    messageContainer.setEnabled(true);
                    mallContainer.setEnabled(true);
                    // 如果显示新精品只需要开关按钮可以点，但是不需要添加背景色
                    if(!showNewPro) {
                        messageContainer.setBackground(ResourceUtils2.getDrawable(R.drawable.shape_alpha_white));
                        mallContainer.setBackground(ResourceUtils2.getDrawable(R.drawable.shape_alpha_white));
                    }
                } else {
                    // Non-teacher roles get disabled buttons with the alternate background.
                    messageContainer.setEnabled(false);
                    mallContainer.setEnabled(false);
                    messageContainer.setBackground(ResourceUtils2.getDrawable(R.drawable.shape_alpha_white_2));
                    mallContainer.setBackground(ResourceUtils2.getDrawable(R.drawable.shape_alpha_white_2));
                }
                // 获取子控件并设置监听器
                messageContainer.setOnClickListener(view -> onMessageClick(messageText, view));
                mallContainer.setOnClickListener(view -> onMallClick(mallText, view));
                settingContainer.setOnClickListener(view -> onSettingClick(settingText, view));

                // The carousel setup repeats the other header's, except that page margins are
                // scaled by the width adapter.
                if(showNewPro) {
                    List<SShare> shares = AppContext.AppFlags.recommendedShares;
                    Group group = itemView.findViewById(R.id.group_no_content);
                    ViewPage2GestureDelegate delegate = itemView.findViewById(R.id.vp2_gesture_delegate);
                    View seeMoreContainer = itemView.findViewById(R.id.ll_see_more);
                    if(shares == null || shares.size() == 0) {
                        group.setVisibility(View.VISIBLE);
                        seeMoreContainer.setVisibility(GONE);
                        delegate.setVisibility(GONE);
                    } else {
                        group.setVisibility(GONE);
                        seeMoreContainer.setVisibility(View.VISIBLE);
                        delegate.setVisibility(View.VISIBLE);
                        // 数据不超过3个就全部显示，超过3个随机获取3个
                        List<SShare> shareList;
                        // Three or fewer shares are used as they are; otherwise three random ones
                        // are drawn out of the app-wide list.
                        if(shares.size() <= pageCount) {
                            shareList = shares;
                        } else {
                            shareList = pickRandomShares(shares, 3);
                        }

                        productionPager = itemView.findViewById(R.id.vp2_production);
                        // The gap uses the width adapter here, where the other header uses the
                        // height adapter.
                        productionPager.setPageTransformer(new MarginPageTransformer(AppContext.AppFlags.screenAdapter.widthAdapter().scale(4)));
                        productionPager.setUserInputEnabled(true);

                        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(shareList);
                        productionPager.setAdapter(viewPagerAdapter);
                        // 初始化页码为较大的值，实现“伪无限”效果
                        // 例如，从中间开始，这样用户向前滑动时还有足够的页可以滑
                        currentPage = viewPagerAdapter.getItemCount() / 2;

                        // 计算居中后的实际索引，确保初始显示的页面是第一个真实页面
                        currentPage = currentPage - (currentPage % shareList.size());

                        // Same start-page arithmetic as the other header: halfway through
                        // MAX_VALUE, rounded down to a multiple of the share count.
                        productionPager.setCurrentItem(currentPage, false);

                        // 设置自动轮播功能
                        if(shareList.size()>1) {
                            // Shares the single pending tick with any other header, thanks to the
                            // hasMessages guard.
                            postAutoScroll();
                        }
                        // 添加页面变化监听器
                        productionPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

                            @Override
                            public void onPageScrollStateChanged(int state) {
                                // 当手动滑动时禁用自动轮播
                                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                                    // A drag pauses auto-advance; returning to idle resumes it.
                                    autoScrollEnabled = false;
                                } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                                    autoScrollEnabled = true;
                                }
                            }

                            @Override
                            public void onPageSelected(int p) {
                                currentPage = p;
                            }
                        });

                        // 初始化BannerIndicator
                        BannerIndicator bannerIndicator = itemView.findViewById(R.id.banner_indicator);
                        // Indicator dots follow the real share count.
                        bannerIndicator.setUpWidthViewPager(productionPager, shareList.size());
                        // 监听查看更多的点击事件
                        seeMoreContainer.setOnClickListener(v -> {
                            onSeeMoreClick(v);
                        });
                    }
                }
            }

            /**
             * Same draw-and-remove selection as the other header: distinct picks, with the source
             * list shrinking by count.
             */
            private List<SShare> pickRandomShares(List<SShare> share, int count) {
                // Small lists come back unchanged and are not modified.
                if (share.size() <= count) return share;
                List<SShare> result = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    int index = new Random().nextInt(share.size());
                    result.add(share.remove(index));
                }
                return result;
            }

            // 点击进入消息中心
            private void onMessageClick(TextView tv, View v) {
                ClickTracker.onClick(v);
                if (AppContext.audioPlayer != null){
                    AppContext.audioPlayer.stop();
                }
                // The icon argument is again a newly created ImageView not attached to any layout.
                mainItemListener.onItemClick(new SubassemblyBean(eMainItemActionType.messageCenter), tv, new ImageView(context));
            }

            // 点击进入系统设置
            private void onSettingClick(TextView tv, View v) {
                ClickTracker.onClick(v);
                if (AppContext.audioPlayer != null){
                    AppContext.audioPlayer.stop();
                }
                mainItemListener.onItemClick(new SubassemblyBean(eMainItemActionType.systemSetting), tv, new ImageView(context));
            }

            // 点击进入商城
            private void onMallClick(TextView tv, View v) {
                ClickTracker.onClick(v);
                if (AppContext.audioPlayer != null){
                    AppContext.audioPlayer.stop();
                }
                mainItemListener.onItemClick(new SubassemblyBean(eMainItemActionType.mall), tv, new ImageView(context));
            }

            /**
             * Delegates see-more to the handler after recording the click.
             */
            private void onSeeMoreClick(View v) {
                ClickTracker.onClick(v);
                mainItemListener.onSeeMoreProductions();

            }
        }
    }

    /**
     * Adapter for a column's vertical entry list. Each entry's height is a share of the outer
     * strip's height, worked out from how many entries there are.
     */
    class SubassemblyAdapter extends RecyclerView.Adapter<SubassemblyAdapter.SubassemblyViewHolder> {
        private final Context context;
        private final List<SubassemblyBean> items;

        public SubassemblyAdapter(List<SubassemblyBean> items, Context context) {
            this.context = context;
            this.items = items;
        }

        /**
         * Tapping the icon and tapping the row lead to the same handler call, with this holder's
         * title and icon views.
         */
        private void onIconClick(SubassemblyBean bean, SubassemblyViewHolder holder, View view) {
            ClickTracker.onClick(view);
            mainItemListener.onItemClick(bean, holder.titleView, holder.iconView);
        }

        /**
         * Same result as onIconClick; both listeners exist because the icon is separately
         * clickable.
         */
        private void onItemClick(SubassemblyBean bean, SubassemblyViewHolder holder, View view) {
            ClickTracker.onClick(view);
            mainItemListener.onItemClick(bean, holder.titleView, holder.iconView);
        }

        @Override
        public void onBindViewHolder(@NonNull SubassemblyViewHolder holder, int position) {
            // Keeps this holder out of the recycled pool, so its view is not handed to another
            // position.
            holder.setIsRecyclable(false);
            SubassemblyBean bean = items.get(position);
            // Loads the module icon URL, using a default drawable chosen by action type as
            // fallback.
            AppContext.imageLoader.displayImage(bean.getModuleIconUrl(), holder.iconView, ResourceUtils2.getDrawable(getActionIcon(bean.getModuleActionType())));
            // Only the data-statistics entry gets the animated new tag, loaded as a GIF through
            // Glide.
            if (bean.getModuleActionType() == eMainItemActionType.dataStatistics) {
                holder.newTagView.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.ls_tyty_mall_new_tag_icon_gif).into(holder.newTagView);
            } else {
                holder.newTagView.setVisibility(View.GONE);
                // The flip tag is hidden only in this branch; this adapter never shows it.
                holder.flipTagView.setVisibility(View.GONE);
            }
            holder.titleView.setText(bean.getItemTitle());
            // The lambdas capture this bind's bean and holder, so each tap reports the entry that
            // was bound.
            holder.iconView.setOnClickListener(view -> onIconClick(bean, holder, view));
            holder.itemView.setOnClickListener(view -> onItemClick(bean, holder, view));
            // The handler decides whether this entry's red dot shows.
            mainItemListener.bindRedDot(bean, holder.rdtView);
            // Clickability comes from the handler for each action type.
            setOffLineStatus(holder.itemView, holder.iconView, bean.getModuleActionType());
        }

        @NonNull
        @Override
        public SubassemblyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int itemCount = getItemCount();
            // 按条目数量平分中间列表的高度
            int itemHeight = recyclerView.getHeight() - DensityUtils.scaleHeight(15);
            View view = null;
            // With no entries there is nothing to size, and null is returned.
            if (itemCount == 0) {
                return null;
            }
            // One or three entries each get a third of the height, and two entries each get half;
            // all three counts use the vertical3 layout.
            if (itemCount <= 3) {
                if (itemCount == 2) {
                    itemHeight /= 2;
                } else {
                    // A single entry also takes a third, not the full height, because only
                    // itemCount 2 halves.
                    itemHeight /= 3;
                }
                view = LayoutInflater.from(context).inflate(R.layout.activity_main_middle_vertical3, parent, false);
            } else if (itemCount == 4) {
                // Four entries split the height evenly with their own layout.
                itemHeight /= 4;
                view = LayoutInflater.from(context).inflate(R.layout.activity_main_middle_vertical4, parent, false);
            } else if (itemCount > 4) {
                // Five or more use a divisor of 3.4: if the height after subtracting the margin is
                // 700, each entry is 205 pixels after truncation.
                itemHeight = (int) (itemHeight / 3.4);
                view = LayoutInflater.from(context).inflate(R.layout.activity_main_middle_vertical5, parent, false);
            }
            // The computed height is applied to the card container in the holder constructor.
            return new SubassemblyViewHolder(view, itemHeight);
        }

        @Override
        public int getItemCount() {
            // Null items count as an empty list.
            return items == null ? 0 : items.size();
        }

        /**
         * Holder for one entry. Its card container gets the height computed by onCreateViewHolder.
         */
        class SubassemblyViewHolder extends RecyclerView.ViewHolder {
            private final TextView rdtView;
            private final RoundImageView iconView;
            private final TextView titleView;
            private ImageView newTagView;
            private ImageView flipTagView;

            /**
             * height is in pixels and overrides whatever the layout declares for the card
             * container.
             */
            public SubassemblyViewHolder(@NonNull View itemView, int height) {
                super(itemView);
                AutoRelativeLayout cardContainer = itemView.findViewById(R.id.allCardViewContent);
                rdtView = itemView.findViewById(R.id.big_item_rdt);
                iconView = itemView.findViewById(R.id.iv_itemPic);
                titleView = itemView.findViewById(R.id.tv_itemName);
                newTagView = itemView.findViewById(R.id.iv_new_tag);
                flipTagView = itemView.findViewById(R.id.iv_flip_tag);
                // Changing the existing params and setting them back makes the new height take
                // effect.
                ViewGroup.LayoutParams layoutParams = cardContainer.getLayoutParams();
                layoutParams.height = height;
                cardContainer.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Adapter for a column's card grid. Each card's view type comes from the model, and titles in
     * material areas are split into a title and a bracketed label.
     */
    class AreaItemAdapter extends RecyclerView.Adapter {
        private final List<SubassemblyBean> items;
        private final Context context;

        /**
         * Kept so isNormalArea can read the area type.
         */
        private final AreasModel areasModel;

        public AreaItemAdapter(AreasModel itemModels, Context context) {
            this.context = context;
            // Shares the model's list; no copy is made.
            this.items = itemModels.subassemblys;
            this.areasModel = itemModels;
        }

        @Override
        public int getItemViewType(int position) {
            // The item's own type number picks the layout; the mapping is in onCreateViewHolder.
            return items.get(position).getItemType();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            // 1：正方形，2：竖长方形，3：横长方形，4：区域标题
            if (viewType == 1) {
                // Type 1 uses the square card layout and its holder.
                view = LayoutInflater.from(context).inflate(R.layout.activity_main_middle_type_square, parent, false);
                SquareCardViewHolder holder = new SquareCardViewHolder(view);
                return holder;
            } else if (viewType == 2) {
                view = LayoutInflater.from(context).inflate(R.layout.activity_main_middle_type_v_rectangele, parent, false);
                VerticalRectViewHolder holder = new VerticalRectViewHolder(view);
                return holder;
            } else if (viewType == 3) {
                view = LayoutInflater.from(context).inflate(R.layout.activity_main_middle_type_h_rectangle, parent, false);
                HorizontalRectViewHolder holder = new HorizontalRectViewHolder(view);
                return holder;
            } else if (viewType == 4) {
                view = LayoutInflater.from(context).inflate(R.layout.activity_main_middle_type_area_title, parent, false);
                AreaTitleViewHolder holder = new AreaTitleViewHolder(view);
                return holder;
            } else {
                // Any type outside 1 to 4 gets no holder.
                return null;
            }

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // As in the vertical list, holders are kept out of the recycled pool.
            holder.setIsRecyclable(false);
            // Square cards show the picture, a title (split for material areas), tap handlers,
            // optional lecture info, the homework tag, a red dot and clickability.
            if (holder instanceof  SquareCardViewHolder){
                AppContext.imageLoader.displayImage(items.get(position).getModuleCardPictureUrl(), ((SquareCardViewHolder) holder).iconView, ResourceUtils2.getDrawable(R.drawable.ls_homepage_default));

                // 匹配括号字符，拆分标题与标签
                if (isNormalArea()) {
                    ((SquareCardViewHolder) holder).titleView.setText(items.get(position).getItemTitle());
                } else {
                    // Example: "Reading（Level 2）" shows "Reading" as title and "Level 2" in the
                    // label. A title without a full bracket pair hides the label.
                    String[] result = splitBracketText(items.get(position).getItemTitle());
                    ((SquareCardViewHolder) holder).titleView.setText(result[0]);
                    // A one-element result means nothing was split off.
                    if (result.length > 1) {
                        ((SquareCardViewHolder) holder).labelView.setVisibility(View.VISIBLE);
                        ((SquareCardViewHolder) holder).labelView.setText(result[1]);
                    } else {
                        ((SquareCardViewHolder) holder).labelView.setVisibility(View.GONE);
                    }
                }

                ((SquareCardViewHolder) holder).iconView.setOnClickListener(view -> onSquareCardClick(position, (SquareCardViewHolder) holder, view));
                ((SquareCardViewHolder) holder).itemView.setOnClickListener(view -> onSquareItemClick(position,(SquareCardViewHolder) holder, view));

                // Course cards also show the next lecture's time and type, fetched asynchronously.
                if(items.get(position).getModuleActionType() == eMainItemActionType.course) {
                    SquareCardViewHolder rectViewHolder = (SquareCardViewHolder)holder;
                    showLectureInfo(rectViewHolder.classInfoView, rectViewHolder.lectureTypeView);
                }
                // The homework tag shows only for homework cards when the current user's
                // isQualityAdvanced check passes; every other case hides it.
                if(items.get(position).getModuleActionType() == eMainItemActionType.homework && AppContext.AppSession.currentUser.isQualityAdvanced()) {
                    SquareCardViewHolder rectViewHolder = (SquareCardViewHolder)holder;
                    rectViewHolder.enjoyTagView.setVisibility(View.VISIBLE);
                } else {
                    ((SquareCardViewHolder)holder).enjoyTagView.setVisibility(View.GONE);
                }

                // Red-dot state for this card is left to the handler.
                mainItemListener.bindRedDot(items.get(position), ((SquareCardViewHolder) holder).rdtView);
                // The cast to the square holder's icon matches setOffLineStatus's
                // ColorFiltImageView parameter.
                setOffLineStatus(((SquareCardViewHolder) holder).itemView, ((SquareCardViewHolder) holder).iconView, items.get(position).getModuleActionType());
            }
            // Vertical rectangles are bound the same way as squares: picture, split title, taps,
            // lecture info, homework tag, red dot and clickability.
            if (holder instanceof  VerticalRectViewHolder){
                AppContext.imageLoader.displayImage(items.get(position).getModuleCardPictureUrl(), ((VerticalRectViewHolder) holder).iconView, ResourceUtils2.getDrawable(R.drawable.ls_homepage_default));

                if (isNormalArea()) {
                    ((VerticalRectViewHolder) holder).titleView.setText(items.get(position).getItemTitle());
                } else {
                    String[] result = splitBracketText(items.get(position).getItemTitle());
                    ((VerticalRectViewHolder) holder).titleView.setText(result[0]);
                    if (result.length > 1) {
                        ((VerticalRectViewHolder) holder).labelView.setVisibility(View.VISIBLE);
                        ((VerticalRectViewHolder) holder).labelView.setText(result[1]);
                    } else {
                        ((VerticalRectViewHolder) holder).labelView.setVisibility(View.GONE);
                    }
                }

                ((VerticalRectViewHolder) holder).iconView.setOnClickListener(view -> onVerticalCardClick(position, (VerticalRectViewHolder)holder, view));
                ((VerticalRectViewHolder) holder).itemView.setOnClickListener(view -> onVerticalItemClick(position,(VerticalRectViewHolder)holder, view));

                if(items.get(position).getModuleActionType() == eMainItemActionType.course) {
                    VerticalRectViewHolder rectViewHolder = (VerticalRectViewHolder)holder;
                    showLectureInfo(rectViewHolder.classInfoView, rectViewHolder.lectureTypeView);
                }
                if(items.get(position).getModuleActionType() == eMainItemActionType.homework && AppContext.AppSession.currentUser.isQualityAdvanced()) {
                    VerticalRectViewHolder rectViewHolder = (VerticalRectViewHolder)holder;
                    rectViewHolder.enjoyTagView.setVisibility(View.VISIBLE);
                } else {
                    ((VerticalRectViewHolder)holder).enjoyTagView.setVisibility(View.GONE);
                }
                mainItemListener.bindRedDot(items.get(position), ((VerticalRectViewHolder) holder).rdtView);
                setOffLineStatus(((VerticalRectViewHolder) holder).itemView, ((VerticalRectViewHolder) holder).iconView, items.get(position).getModuleActionType());
            }
            // Horizontal rectangles have no lecture info or homework tag; otherwise they are bound
            // like the other cards.
            if (holder instanceof  HorizontalRectViewHolder){
                AppContext.imageLoader.displayImage(items.get(position).getModuleCardPictureUrl(), ((HorizontalRectViewHolder) holder).iconView, ResourceUtils2.getDrawable(R.drawable.ls_homepage_default));
                if (isNormalArea()) {
                    ((HorizontalRectViewHolder) holder).titleView.setText(items.get(position).getItemTitle());
                } else {
                    String[] result = splitBracketText(items.get(position).getItemTitle());
                    ((HorizontalRectViewHolder) holder).titleView.setText(result[0]);
                    if (result.length > 1) {
                        ((HorizontalRectViewHolder) holder).labelView.setVisibility(View.VISIBLE);
                        ((HorizontalRectViewHolder) holder).labelView.setText(result[1]);

                    } else {
                        ((HorizontalRectViewHolder) holder).labelView.setVisibility(View.GONE);
                    }
                }
                ((HorizontalRectViewHolder) holder).iconView.setOnClickListener(view -> onHorizontalCardClick(position, (HorizontalRectViewHolder)holder, view));
                ((HorizontalRectViewHolder) holder).itemView.setOnClickListener(view -> onHorizontalItemClick(position,(HorizontalRectViewHolder) holder, view));

                mainItemListener.bindRedDot(items.get(position), ((HorizontalRectViewHolder) holder).rdtView);
                setOffLineStatus(((HorizontalRectViewHolder) holder).itemView, ((HorizontalRectViewHolder) holder).iconView, items.get(position).getModuleActionType());
            }
            // Title cells only show text, laid out vertically and centered.
            if (holder instanceof  AreaTitleViewHolder){
                ((AreaTitleViewHolder) holder).titleView.setHorizontal(false);
                ((AreaTitleViewHolder) holder).titleView.setGravity(Gravity.CENTER);
                ((AreaTitleViewHolder) holder).titleView.setText(items.get(position).getItemTitle());
            }
        }

        /**
         * True for every area type except the two material types, which are the only ones whose
         * titles get split into title and label.
         */
        private boolean isNormalArea() {
            return areasModel.areaType != eAreaType.MyMaterial && areasModel.areaType != eAreaType.schoolMaterial;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * The four card and item click methods for each shape all send the item at this position
         * to the handler, with that holder's title and icon.
         */
        private void onHorizontalCardClick(int position, HorizontalRectViewHolder holder, View view) {
            ClickTracker.onClick(view);
            mainItemListener.onItemClick(items.get(position), holder.titleView, holder.iconView);
        }

        private void onHorizontalItemClick(int position, HorizontalRectViewHolder holder, View view) {
            ClickTracker.onClick(view);
            mainItemListener.onItemClick(items.get(position), holder.titleView, holder.iconView);
        }

        private void onVerticalCardClick(int position, VerticalRectViewHolder holder, View view) {
            ClickTracker.onClick(view);
            mainItemListener.onItemClick(items.get(position), holder.titleView, holder.iconView);
        }

        private void onVerticalItemClick(int position, VerticalRectViewHolder holder, View view) {
            ClickTracker.onClick(view);
            mainItemListener.onItemClick(items.get(position), holder.titleView, holder.iconView);
        }

        /**
         * Makes both views visible before the request returns; bindLectureTime hides them again if
         * no lecture comes back.
         */
        public void showLectureInfo(TextView _classInfo, TextView _lectureType) {
            _classInfo.setVisibility(View.VISIBLE);
            _lectureType.setVisibility(View.VISIBLE);
            // The callback gets the info and any error, and both go to bindLectureTime.
            mainItemListener.requestNextLecture((_info, _e) -> bindLectureTime(_classInfo, _lectureType, _info, _e));
        }

        /**
         * Shows the start time and offline or live label when the response passes ResponseChecker2
         * and contains a lecture; otherwise hides both views.
         */
        private void bindLectureTime(TextView _classInfo, TextView _lectureType, NextLectureInfo info, Exception e) {
            if(ResponseChecker2.check(context, info, e)) {
                SLecture lecture = info.lecture;
                if(lecture != null) {
                    // The start time is formatted with the shared date-time formatter.
                    _classInfo.setText(DateUtils.dateTimeFormat.formatDate(lecture.startTime));
                    _classInfo.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));

                    // Offline lectures get the offline label and background; all others get the
                    // live ones.
                    String lectureTypStr = info.lecture.lectureType.isOffline() ? ResourceUtils2.getString(R.string.description_x_xia) : ResourceUtils2.getString(R.string.description_z_bo);
                    _lectureType.setText(lectureTypStr);
                    int lectureTypeBg = info.lecture.lectureType.isOffline() ? R.drawable.shape_main_activity_middle_item_live_offline : R.drawable.shape_main_activity_middle_item_live;
                    _lectureType.setBackground(ResourceUtils2.getDrawable(lectureTypeBg));
                    // Returning here skips the hiding below.
                    return;
                }
            }
            // Reached on a failed check or a missing lecture.
            _classInfo.setVisibility(View.GONE);
            _lectureType.setVisibility(View.GONE);
        }

        private void onSquareCardClick(int position, SquareCardViewHolder holder, View view) {
            ClickTracker.onClick(view);
            mainItemListener.onItemClick(items.get(position), holder.titleView, holder.iconView);
        }

        private void onSquareItemClick(int position, SquareCardViewHolder holder, View view) {
            ClickTracker.onClick(view);
            mainItemListener.onItemClick(items.get(position), holder.titleView, holder.iconView);
        }

        /**
         * Holds only the vertical title for type-4 cells.
         */
        class AreaTitleViewHolder extends RecyclerView.ViewHolder {
            private final VerticalTextView titleView;
            public AreaTitleViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_itemName);
            }
        }
        /**
         * Type-3 card holder; it has no lecture or homework-tag views.
         */
        class HorizontalRectViewHolder extends RecyclerView.ViewHolder {
            private final TextView rdtView;
            private final ColorFiltImageView iconView;
            private final TextView titleView, labelView;

            public HorizontalRectViewHolder(@NonNull View itemView) {
                super(itemView);
                rdtView = itemView.findViewById(R.id.big_item_rdt);
                iconView = itemView.findViewById(R.id.iv_itemPic);
                titleView = itemView.findViewById(R.id.tv_itemName);
                labelView = itemView.findViewById(R.id.tv_itemName_label);
            }
        }

        /**
         * Type-2 card holder, with lecture info and homework-tag views.
         */
        class VerticalRectViewHolder extends RecyclerView.ViewHolder {
            private final TextView rdtView;
            private final ColorFiltImageView iconView;
            private final TextView titleView, classInfoView, lectureTypeView, labelView;
            private final ImageView enjoyTagView;
            public VerticalRectViewHolder(@NonNull View itemView) {
                super(itemView);
                rdtView = itemView.findViewById(R.id.big_item_rdt);
                iconView = itemView.findViewById(R.id.iv_itemPic);
                titleView = itemView.findViewById(R.id.tv_itemName);
                classInfoView = itemView.findViewById(R.id.tv_classInfo);
                lectureTypeView = itemView.findViewById(R.id.tv_lecture_type_name);
                labelView = itemView.findViewById(R.id.tv_itemName_label);
                enjoyTagView = itemView.findViewById(R.id.tv_enjoy_tag);
            }
        }

        /**
         * Type-1 card holder; it has the same fields as the vertical rectangle, but its icon is a
         * RoundImageView.
         */
        class SquareCardViewHolder extends RecyclerView.ViewHolder {
            private final TextView rdtView;

            private final RoundImageView iconView;

            private final TextView titleView, classInfoView, lectureTypeView, labelView;

            private final ImageView enjoyTagView;

            public SquareCardViewHolder(@NonNull View itemView) {
                super(itemView);

                rdtView = itemView.findViewById(R.id.big_item_rdt);
                iconView = itemView.findViewById(R.id.iv_itemPic);
                titleView = itemView.findViewById(R.id.tv_itemName);
                classInfoView = itemView.findViewById(R.id.tv_classInfo);
                lectureTypeView = itemView.findViewById(R.id.tv_lecture_type_name);
                labelView = itemView.findViewById(R.id.tv_itemName_label);
                enjoyTagView = itemView.findViewById(R.id.tv_enjoy_tag);
            }
        }

    }

    /**
     * Both the icon and the whole card follow the handler's clickable decision for this action
     * type, so both respond to taps or neither does.
     */
    public void setOffLineStatus(View itemView, ColorFiltImageView iconView, eMainItemActionType type) {
        // The handler is asked separately for each view; both calls pass the same type.
        iconView.setClickable(mainItemListener.isClickable(type));
        itemView.setClickable(mainItemListener.isClickable(type));
    }

    /**
     * Stores the hosting activity for later use.
     */
    public void setActivtiy(BaseActivity activty){
        this.activity = activty;
    }

    /**
     * Must be set before any holder is created; the holders call it during construction and
     * binding.
     */
    public void setMainItemOnClickListener(ItemActionHandler listener){
        this.mainItemListener = listener;
    }

    /**
     * Turns overscroll pulling on or off for both sides together.
     */
    public void setOverScrollCanPull(boolean pull){
        if (pull){
            overScrollLayout.setCanPullLeft(true);
            overScrollLayout.setCanPullRight(true);
        }else {
            overScrollLayout.setCanPullLeft(false);
            overScrollLayout.setCanPullRight(false);
        }
    }

    /**
     * Default icon used while a module's own icon URL loads or fails to load; unknown and null
     * types fall back to the generic home-page icon.
     */
    public int getActionIcon(eMainItemActionType actionType) {
        int iconId = R.drawable.ls_homepage_default;
        // A switch on a null enum throws NullPointerException, so null is handled first.
        if (actionType == null) {
            return iconId;
        }
        switch (actionType) {
            case educationalCentre:
                iconId = R.drawable.ls_main_educational_centre_default_icon;
                break;
            case marketCentre:
                iconId = R.drawable.ls_main_market_centre_default_icon;
                break;
            case dataStatistics:
                iconId = R.drawable.ls_main_data_statistic_default_icon;
                break;
            case personalized:
                iconId = R.drawable.ls_main_perssonalized_default_icon;
                break;
            // These two types share the courseware icon.
            case creationCourseware:
            case mineCommonMaterail:
                iconId = R.drawable.ls_main_creation_courseware_default_icon;
                break;
            case backgroundMakeCourse:
            case mineCommonCourse:
                iconId = R.drawable.ls_main_background_make_course_default_icon;
                break;
            case teacherShareContent:
                iconId = R.drawable.ls_main_teacher_share_content_default_icon;
                break;
            // Types not listed keep the generic default.
            default:break;
        }
        return iconId;
    }

    /**
     * Gets the horizontal offset from computeScrollOffset on every scroll step while set.
     */
    public void setMainRvScrollDistance(ScrollDistanceListener scrollDistance){
        this.scrollDistanceListener = scrollDistance;
    }

    /**
     * Must be set before setAreas or refreshView, and before any holder is created; skinned
     * backgrounds, text and colors all go through it.
     */
    public void setSkinListener(OnItemEventListener listener){
        this.skinHelper = listener;
    }

    /**
     * Returns the dot from the header holder built most recently, and null before any header
     * exists.
     */
    public TextView getMsgCenterRdt() {
        return msgCenterRdt;
    }

}
