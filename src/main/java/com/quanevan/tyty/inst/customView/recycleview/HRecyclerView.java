/*
 * Table view with a header row, made of a fixed left title and equal-width right column titles,
 * above a vertical RecyclerView fed by a CommonAdapter whose rows each hold an inner horizontal
 * list. setHeaderListData sizes the columns, then setAdapter builds the layout and takes the
 * adapter's shared list of inner lists. Sideways drags past touchSlop are intercepted from the
 * rows and passed to a GestureDetector. Its scroll callback scrolls every inner list by the same
 * distance so the rows move together, while the header row itself is not scrolled.
 */
package com.quanevan.tyty.inst.customView.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import screen.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class HRecyclerView extends RelativeLayout {
    private Context context;
    private LinearLayout headerLayout;
    private float lastTouchX = 0;//横向滑动中最后一次触碰点x坐标
    private int scrollOffset = 0;//滚动偏移量
    private int pendingOffset = 0;
    private List<String> headerList = new ArrayList<>();
    private int[] headerWidths = null;
    private RecyclerView contentRecycler;
    private String[] leftTitles;
    private int[] leftWidths;
    private Object adapter;
    /**
     * Becomes the adapter's own list in buildContent, so inner lists created later are included.
     */
    private ArrayList<View> recyclerViews = new ArrayList<>();
    private GestureDetector gestureDetector;//手势识别
    private int scrollX = 0;
    /**
     * itemWidth and leftWidth are unscaled widths passed through DensityUtils.scaleWidth;
     * rowHeight is likewise scaled as a height.
     */
    private int itemWidth = 365;
    private int leftWidth = 100;
    private int rowHeight = 210;
    private int touchSlop = 30;//判定为滚动的阈值，单位是像素
    private boolean canScroll = true;//为true时跳过下一次滚动事件

    public HRecyclerView(Context context) {
        this(context, null);
    }

    public HRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public HRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        gestureDetector = new GestureDetector(this.context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The first scroll callback after each down is swallowed without moving anything;
                // canScroll is re-armed in onInterceptTouchEvent.
                if (canScroll) {
                    canScroll = false;
                    return true;
                }
                // distanceX is the previous position minus the current one, positive when the
                // finger moves left. Each inner list scrolls by it so its content follows the
                // finger, and only RecyclerView entries are moved.
                for (int i = 0; i < recyclerViews.size(); i++) {

                    if (recyclerViews.get(i) instanceof RecyclerView) {
                        ((RecyclerView) recyclerViews.get(i)).scrollBy((int) distanceX, (int) distanceY);
                    }
                }

                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return true;
            }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Receives the gesture once onInterceptTouchEvent has taken it from the rows, and reports
        // whatever the detector returns.
        return gestureDetector.onTouchEvent(event);
    }

    //总布局 [Header+Content], Content=[contentRecycler]
    private void setupViews() {
        LinearLayout parent = new LinearLayout(getContext());
        parent.setOrientation(LinearLayout.VERTICAL);
        View head = buildHeader();
        parent.addView(head);
        View content = buildContent();
        parent.addView(content);
        this.addView(parent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private View buildHeader() {

        //head:[left+right]
        LinearLayout headerParent = new LinearLayout(getContext());
        headerParent.setGravity(Gravity.CENTER);
        //left header  创建左侧表头视图
        LinearLayout leftHeaderLayout = new LinearLayout(getContext());
        // setHeaderListData must have run before this, since it creates the leftTitles, leftWidths
        // and headerWidths read here.
        createTextView(leftTitles[0], leftWidths[0], leftHeaderLayout);
        leftHeaderLayout.setGravity(Gravity.CENTER);
        headerParent.addView(leftHeaderLayout, 0, new ViewGroup.LayoutParams(DensityUtils.scaleWidth(leftWidth), 0));


        //right header   创建右侧表头视图
        headerLayout = new LinearLayout(getContext());
        for (int i = 0; i < headerList.size(); i++) {
            String headerStr = headerList.get(i);
            // headerWidths already holds scaled widths, so createTextView uses them as given.
            createTextView(headerStr, headerWidths[i], headerLayout);
        }
        headerParent.addView(headerLayout);
        return headerParent;
    }

    private TextView createTextView(String text, int textWidth, LinearLayout linearLayout) {
        TextView title = new TextView(getContext());
        title.setText(text);
        title.setGravity(Gravity.CENTER);
        linearLayout.addView(title, textWidth, DensityUtils.scaleHeight(rowHeight));
        return title;
    }


    private View buildContent() {
        RelativeLayout rightParent = new RelativeLayout(getContext());

        //right content [Recycler]
        contentRecycler = new RecyclerView(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        contentRecycler.setLayoutManager(manager);
        // Anything other than a CommonAdapter is ignored, leaving the list without an adapter and
        // recyclerViews unchanged.
        if (this.adapter != null && this.adapter instanceof CommonAdapter) {
            contentRecycler.setAdapter((RecyclerView.Adapter) adapter);
            recyclerViews = ((CommonAdapter) this.adapter).getRecyclerViews();
        }

        rightParent.addView(contentRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return rightParent;
    }

    /**
     * 判放拦截，当手指触碰时，记录最后触碰的点，滑动则进行拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The distance is measured from the down point, because lastTouchX is only set on down.
        // With touchSlop 30, a down at x 100 and a move to 135 gives 35 and intercepts, while a
        // move to 120 gives 20 and leaves the event with the child.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Re-arms canScroll on each new touch so the detector's first scroll of this
                // gesture is skipped.
                canScroll = true;
                lastTouchX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                final int x = (int) Math.abs(ev.getX() - lastTouchX);
                return x > touchSlop;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Builds the layout immediately, so the header data must already be set.
     */
    public void setAdapter(Object adapter) {
        this.adapter = adapter;
        setupViews();
    }


    /**
     * Gives every column the same scaled width; three titles produce three copies of
     * scaleWidth(365). It also sets a single empty left title of scaled width leftWidth.
     */
    public void setHeaderListData(List<String> headerList) {
        this.headerList = headerList;
        this.headerWidths = new int[headerList.size()];
        for (int i = 0; i < headerList.size(); i++) {
            headerWidths[i] = DensityUtils.scaleWidth(itemWidth);
        }
        this.leftWidths = new int[]{DensityUtils.scaleWidth(leftWidth)};
        this.leftTitles = new String[]{""};
    }
}
