/*
 * Scrollable table whose left title columns stay fixed while the right columns of the header and
 * of every row slide sideways together, moved by view translation rather than scrolling. Callers
 * set the left titles and right column texts, then setAdapter resets scroll state and builds a
 * header row above a vertical RecyclerView fed by a CommonAdapterV2, sharing that adapter's list
 * of row layouts. Horizontal drags are taken from children once they pass touchSlop and turned
 * into per-pixel offsets by onTouchEvent. After release they continue as a BoardPageManager fling,
 * and scrollHorizontally applies each offset and stops at either edge.
 */
package com.quanevan.tyty.inst.customView.recycleview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import screen.DensityUtils;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.ImaginaryLineView;
import com.quanevan.tyty.inst.ui.course.timetable.adapter.WrapContentLinearLayoutManager;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

import fling.BoardPageManager;

import res.ResourceUtils2;

import font.FontUtils;

public class HRecyclerViewV2 extends RelativeLayout {
    /**
     * Main-thread handler given to each BoardPageManager fling.
     */
    private final Handler handler;
    /**
     * Fling thresholds from ViewConfiguration, in pixels per second. The maximum caps
     * computeCurrentVelocity, and the minimum decides in fling whether a release starts one.
     */
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private Context context;
    private LinearLayout headerLayout;
    private float lastTouchX = 0;//横向滑动中最后一次触碰点x坐标
    private int scrollOffset = 0;//滚动偏移量
    private int pendingOffset = 0;
    /**
     * Empty by default, so the right header has no columns until setRightDataList runs.
     */
    private String[] rightTexts = new String[0];
    private int[] rightWidths = null;
    private RecyclerView contentRecycler;
    private String[] leftTitles;
    private int[] leftWidths;
    /**
     * Sum of the unscaled left widths, scaled in buildHeader to size the left header block; for
     * widths {80, 120} it is 200.
     */
    private int leftTotalWidth;
    private Object adapter;
    /**
     * Replaced in buildContent by the adapter's own list, so row layouts the adapter creates later
     * are seen here too.
     */
    private ArrayList<View> recyclerViews = new ArrayList<>();
    /**
     * Cache of the unscaled right-column width sum. Zero means not yet computed, and setAdapter
     * clears it.
     */
    private int totalRightWidth = 0;
    /**
     * Unscaled width given to every right column by setRightDataList, scaled by DensityUtils both
     * when drawn and when summed.
     */
    private int rightWidth = 130;
    /**
     * Unscaled header row height, scaled in createTextView and buildHeader.
     */
    private int rowHeight = 72;
    private int touchSlop = 30;//判定为滚动的阈值，单位是像素
    private VelocityTracker velocityTracker;
    private BoardPageManager flinger;
    private int downX;
    private int downY;
    private int lastX;
    private int lastY;
    /**
     * Id, not index, of the pointer whose movement drives the drag; velocity is also read for this
     * id.
     */
    private int activePointerId;
    private static final int SCROLL_STATE_SETTLING = 2;//正在飞移动状态
    private static final int SCROLL_STATE_IDLE = -1;//停止移动状态
    private static final int SCROLL_STATE_DRAGGING = 1;//正在移动状态
    private int scrollState = SCROLL_STATE_IDLE;
    private boolean scrollingLeft = true;//是否向左滑动
    private boolean atLeftEdge = false;//是否移动到左边界（不能再向左滑动）
    private boolean atRightEdge = false;//是否移动到右边界（不能向右滑动）
    /**
     * Largest distance the columns may be translated left: the scaled right-column total minus the
     * visible header width, computed lazily in scrollHorizontally.
     */
    private int maxOffset = 0;

    public HRecyclerViewV2(Context context) {
        this(context, null);
    }

    public HRecyclerViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HRecyclerViewV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    //总布局 [Header+Content], Content=[contentRecycler]
    private void setupViews() {
        // Cleared first so a repeated setAdapter replaces the old header and list instead of
        // stacking a second copy.
        removeAllViews();
        LinearLayout parent = new LinearLayout(getContext());
        parent.setOrientation(LinearLayout.VERTICAL);
        View head = buildHeader();
        parent.addView(head);
        View content = buildContent();
        parent.addView(content);
        this.addView(parent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private View buildHeader() {
        //head:[   left+right   ]
        LinearLayout headerParent = new LinearLayout(getContext());
        headerParent.setBackground(ResourceUtils2.getDrawable(R.drawable.shape_corner_20_white_bg));
        headerParent.setGravity(Gravity.CENTER_VERTICAL);

        //创建左侧表头视图
        LinearLayout leftHeaderLayout = new LinearLayout(getContext());
        // setLeftTitleList must run before setAdapter, and leftWidths must hold at least as many
        // entries as leftTitles.
        for (int i = 0; i < leftTitles.length; i++) {
            String title = leftTitles[i];
            createTextView(title, leftWidths[i], leftHeaderLayout);
        }
        // The dashed divider is added before the left block, which is then inserted at index 0.
        // This leaves the left titles, the divider and the right columns in that order.
        ImaginaryLineView line = new ImaginaryLineView(context);
        line.setLayoutParams(new AutoLinearLayout.LayoutParams(DensityUtils.scaleWidth(1), DensityUtils.scaleHeight(48)));
        line.setLineAttribute(ResourceUtils2.getColor(R.color.ls_color_light), 1, new float[]{4, 4, 5, 5});
        headerParent.addView(line);

        // The block is sized to the scaled leftTotalWidth and rowHeight, so the titles, each
        // scaled separately, fill it when their widths sum to leftTotalWidth.
        headerParent.addView(leftHeaderLayout, 0, new ViewGroup.LayoutParams(DensityUtils.scaleWidth(leftTotalWidth), DensityUtils.scaleHeight(rowHeight)));


        //create right header   创建右侧表头视图
        headerLayout = new LinearLayout(getContext());
        for (int i = 0; i < rightTexts.length; i++) {
            String text = rightTexts[i];
            int textWidth = rightWidths[i];
            createTextView(text, textWidth, headerLayout);
        }
        headerParent.addView(headerLayout);
        return headerParent;
    }


    /**
     * 创建表头文本视图
     */
    private TextView createTextView(String text, int width, LinearLayout layout) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(26));
        textView.setGravity(Gravity.CENTER);
        // The width arrives unscaled and is scaled here, matching how getTotalRightWidth scales
        // the same values.
        layout.addView(textView, DensityUtils.scaleWidth(width), DensityUtils.scaleHeight(rowHeight));
        return textView;
    }


    private View buildContent() {
        RelativeLayout rightParent = new RelativeLayout(getContext());

        //right content [Recycler]
        contentRecycler = new RecyclerView(getContext());
        LinearLayoutManager manager = new WrapContentLinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        contentRecycler.setLayoutManager(manager);
        // Only a CommonAdapterV2 is attached; any other object leaves the list without an adapter
        // and recyclerViews unchanged.
        if (this.adapter != null && this.adapter instanceof CommonAdapterV2) {
            contentRecycler.setAdapter((RecyclerView.Adapter) adapter);
            recyclerViews = ((CommonAdapterV2) this.adapter).getRecyclerViews();
        }
        rightParent.addView(contentRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return rightParent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The tracker is created once and reused, because recycleVelocityTracker only clears it.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        final int action = e.getActionMasked();
        final int actionIndex = e.getActionIndex();
        boolean eventAddedToVelocityTracker = false;
        // A copy of the event is fed to the tracker after the switch and then recycled, leaving
        // the original untouched.
        final MotionEvent vtev = MotionEvent.obtain(e);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // A new touch halts any fling still settling so the finger takes over from the
                // current position.
                stopFling();
                activePointerId = e.getPointerId(0);
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel, so 12.6 becomes 13.
                lastX = downX = (int) (e.getX() + 0.5f);
                lastY = downY = (int) (e.getY() + 0.5f);
            }
            break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // The newest finger becomes the active pointer, and the drag restarts from its
                // position.
                activePointerId = e.getPointerId(actionIndex);
                lastX = downX = (int) (e.getX(actionIndex) + 0.5f);
                lastY = downY = (int) (e.getY(actionIndex) + 0.5f);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                setScrollState(SCROLL_STATE_DRAGGING);
                // Positions are read for the active pointer, so after a finger change the drag
                // follows the new one.
                final int ptrIndex = e.findPointerIndex(activePointerId);
                final int x = (int) (e.getX(ptrIndex) + 0.5f);
                final int y = (int) (e.getY(ptrIndex) + 0.5f);
                final int offsetX = Math.abs(x - lastX);
                final int offsetY = Math.abs(y - lastY);
                if (scrollState == SCROLL_STATE_DRAGGING) {
                    // Deltas are measured from the previous move, not the down point. Going from x
                    // 200 to 190 marks a left drag and passes -10 to scrollHorizontally, while a
                    // zero change moves nothing.
                    if (lastX - x > 0.5f) {//向左滑动
                        scrollingLeft = true;
                        scrollHorizontally(-offsetX);
                    } else if (x - lastX > 0.5f) {//向右滑动
                        scrollingLeft = false;
                        scrollHorizontally(offsetX);
                    }
                }
                lastX = x;
                lastY = y;
            }
            break;
            case MotionEvent.ACTION_POINTER_UP: {
                onPointerUp(e);
            }
            break;
            case MotionEvent.ACTION_UP: {
                // The final movement is added before computing velocity so the release point
                // counts, and the flag stops it being added a second time below.
                velocityTracker.addMovement(vtev);
                eventAddedToVelocityTracker = true;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                // Velocity is in pixels per second (units of 1000 ms), capped at maxFlingVelocity.
                // Its sign is dropped again in fling, which takes the direction from
                // scrollingLeft.
                final float vX = -velocityTracker.getXVelocity(activePointerId);
                final float vY = -velocityTracker.getYVelocity(activePointerId);
                // Only a non-zero velocity that fling accepts leaves the state settling; any other
                // release returns to idle.
                if ((vX != 0 || vY != 0) && fling((int) vX, (int) vY)) {

                } else {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                recycleVelocityTracker();
            }
            break;
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture clears the tracker and goes idle without flinging.
                resetScroll();
            }
            break;
        }
        if (!eventAddedToVelocityTracker) {
            velocityTracker.addMovement(vtev);
        }
        vtev.recycle();
        // Every event is consumed so the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Intercepts once the finger has moved more than touchSlop pixels sideways from the down
        // point. A down at x 100 and a move to 135 gives 35 and intercepts, while 120 gives 20 and
        // leaves the event with the child.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down may be taken by a child and never reach onTouchEvent, so the drag start and
                // active pointer are recorded here as well.
                lastTouchX = e.getX();
                stopFling();
                activePointerId = e.getPointerId(0);
                lastX = downX = (int) (e.getX() + 0.5f);
                lastY = downY = (int) (e.getY() + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE:
                final int x = (int) Math.abs(e.getX() - lastTouchX);
                return x > touchSlop;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends a fling still running when the view leaves the window.
        stopFling();
    }

    /**
     * Only horizontal speed counts: below minFlingVelocity nothing starts and false is returned.
     * Otherwise its absolute value goes to BoardPageManager. Its onScroll offsets are applied in
     * the last drag direction, and its onFinished returns the state to idle.
     */
    private boolean fling(int velocityX, int velocityY) {
        if (Math.abs(velocityX) > minFlingVelocity) {
            flinger = new BoardPageManager(Math.abs(velocityX), handler, new BoardPageManager.GestureListener2() {
                @Override
                public void onScroll(int flingOffset) {
                    if (scrollingLeft) {
                        scrollHorizontally(-flingOffset);
                    } else {
                        scrollHorizontally(flingOffset);
                    }
                }

                @Override
                public void onFinished() {
                    setScrollState(SCROLL_STATE_IDLE);
                }
            });
            flinger.run();
            // Setting settling here lets stopFling cancel this flinger on the next touch or on
            // detach.
            setScrollState(SCROLL_STATE_SETTLING);
            return true;
        }
        return false;
    }

    private void stopFling() {
        // Acts only while settling, so calling it when idle or dragging does nothing.
        if (scrollState == SCROLL_STATE_SETTLING) {
            if (flinger != null) {
                flinger.stop();
                setScrollState(SCROLL_STATE_IDLE);
            }
        }
    }

    private void resetScroll() {
        recycleVelocityTracker();
        setScrollState(SCROLL_STATE_IDLE);
    }

    /**
     * The tracker is cleared, not released, so the same instance serves the next gesture.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
    }

    /**
     * Repeating the current state is ignored.
     */
    public void setScrollState(int state) {
        if (state == scrollState) {
            return;
        }
        scrollState = state;
    }

    private void onPointerUp(MotionEvent e) {
        final int actionIndex = e.getActionIndex();
        if (e.getPointerId(actionIndex) == activePointerId) {//抬起手指
            // When the active finger lifts, the other of the first two pointers takes over: index
            // 0 lifting hands over to index 1, and any other index to 0. The drag then restarts
            // from that finger's position.
            final int newIndex = actionIndex == 0 ? 1 : 0;
            activePointerId = e.getPointerId(newIndex);
            lastX = downX = (int) (e.getX(newIndex) + 0.5f);
            lastY = downY = (int) (e.getY(newIndex) + 0.5f);
        }
    }

    /**
     * Sums the unscaled widths once into totalRightWidth and scales the sum on each call; five
     * columns of 130 give a raw 650 that DensityUtils then scales.
     */
    private int getTotalRightWidth() {
        if (totalRightWidth == 0) {
            for (int i = 0; i < rightWidths.length; i++) {
                totalRightWidth += rightWidths[i];
            }
        }
        return DensityUtils.scaleWidth(totalRightWidth);
    }

    public void scrollHorizontally(int offset) {
        // Needs headerLayout laid out, since getWidth is zero before layout. It is recomputed only
        // while it stays zero, and setAdapter resets it. If the columns fit, it is zero or
        // negative, and any left move reaches the edge at once.
        if (maxOffset == 0) {
            maxOffset = getTotalRightWidth() - headerLayout.getWidth();
        }
        // During a drag, an edge flag is cleared once the columns are off that edge. The left flag
        // clears when the last column's translation is within maxOffset, and the right flag when
        // the first column sits left of zero.
        if (scrollState == SCROLL_STATE_DRAGGING) {
            if (scrollingLeft) {
                View lastVisibleItem = headerLayout.getChildAt(headerLayout.getChildCount() - 1);
                float translationX = lastVisibleItem.getTranslationX();
                if (Math.abs(translationX) < maxOffset) {
                    atLeftEdge = false;
                }
            } else {
                View firstVisibleItem = headerLayout.getChildAt(0);
                float translationX = firstVisibleItem.getTranslationX();
                if (translationX < 0) {
                    atRightEdge = false;
                }
            }
        }
        // Each header column i and child i of every row layout get the same translation: the
        // current one plus offset. For example, with maxOffset 200, a column at -190 and an offset
        // of -15 gives -205. This sets atLeftEdge, so that column and any later ones in the loop
        // stay put: a step that would pass the edge is skipped whole, not clamped.
        for (int i = 0; i < headerLayout.getChildCount(); i++) {
            View tempHeaderChild = headerLayout.getChildAt(i);
            float translationX = tempHeaderChild.getTranslationX();
            int realOffset = (int) (translationX + offset);
            if (scrollingLeft) {
                // Moving left takes the columns off the right edge, so that flag is cleared.
                atRightEdge = false;
                if (!atLeftEdge && Math.abs(realOffset) >= maxOffset) {
                    atLeftEdge = true;
                }
                if (!atLeftEdge) {
                    tempHeaderChild.setTranslationX(realOffset);
                    for (int j = 0; j < recyclerViews.size(); j++) {
                        // Each row layout must be a LinearLayout with at least as many children as
                        // the header, or the cast or setTranslationX fails.
                        LinearLayout recyclerChildHeaderLayout = (LinearLayout) recyclerViews.get(j);
                        View contentRecyclerChild = recyclerChildHeaderLayout.getChildAt(i);
                        contentRecyclerChild.setTranslationX(realOffset);
                    }
                }
            } else {
                atLeftEdge = false;
                // Translation 0 is the starting position. Reaching or passing it sets the
                // right-edge flag and skips the step, so columns never move right of where they
                // began.
                if (!atRightEdge && realOffset >= 0) {
                    atRightEdge = true;
                }
                if (!atRightEdge) {
                    tempHeaderChild.setTranslationX(realOffset);
                    for (int j = 0; j < recyclerViews.size(); j++) {
                        LinearLayout recyclerChildHeaderLayout = (LinearLayout) recyclerViews.get(j);
                        View contentRecyclerChild = recyclerChildHeaderLayout.getChildAt(i);
                        contentRecyclerChild.setTranslationX(realOffset);
                    }
                }
            }
        }
    }

    /**
     * Resets all scroll state and rebuilds the header and list. setLeftTitleList must run first,
     * and setRightDataList must also run first for there to be any right columns.
     */
    public void setAdapter(Object adapter) {
        this.adapter = adapter;
        lastTouchX = 0;
        scrollOffset = 0;
        pendingOffset = 0;
        totalRightWidth = 0;
        maxOffset = 0;
        atLeftEdge = false;
        atRightEdge = false;
        setupViews();
    }

    /**
     * A null leftWidths gives a total of 0.
     */
    public void setLeftTitleList(String[] leftTitles, int[] leftWidths) {
        this.leftTitles = leftTitles;
        this.leftWidths = leftWidths;
        leftTotalWidth = 0;
        if (leftWidths != null) {
            for (int i = 0; i < leftWidths.length; i++) {
                leftTotalWidth = leftTotalWidth + leftWidths[i];
            }
        }
    }

    /**
     * Every column gets the same unscaled width, rightWidth; texts must not be null.
     */
    public void setRightDataList(String[] texts) {
        this.rightTexts = texts;
        this.rightWidths = new int[texts.length];
        for (int i = 0; i < texts.length; i++) {
            this.rightWidths[i] = rightWidth;
        }
    }

}
