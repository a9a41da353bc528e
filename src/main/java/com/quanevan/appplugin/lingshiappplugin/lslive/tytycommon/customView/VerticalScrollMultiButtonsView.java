/*
 * Lays inflated views out in a scrolling grid: a vertical LinearLayout holds horizontal rows, and
 * each row takes up to lineCount equally wide children. addChlidLayout is the only add path; it
 * creates the outer container and each new row lazily and tracks the row being filled in
 * currentLinear. The column count comes from the lineCount XML attribute, and touch scrolling can
 * be turned off with setCanScroll.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;

/**
 * 含有多列按钮的ScrollView
 * 
 */
public class VerticalScrollMultiButtonsView extends ScrollView {

    /**
     * Children per row; read from the styled attribute in the constructor, falling back to 2.
     */
    private int lineCount = 2;
    private LinearLayout layout;
    /**
     * Row that receives the next child; replaced by a fresh row once it is full.
     */
    private LinearLayout currentLinear;

    private ScrollButtonsView.onInterrupTouchListener minterruptListner;

    private boolean canScroll = true;

    private void initView() {
        this.setSaveEnabled(false);
        this.setVerticalScrollBarEnabled(false);
    }

    public VerticalScrollMultiButtonsView(Context context ) {
        // Both shorter constructors chain to the three-argument one, so the attribute is read and
        // initView runs on every path.
        this(context, null); 
    }

    public VerticalScrollMultiButtonsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);  
    }

    public VerticalScrollMultiButtonsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The TypedArray is recycled right after reading, which returns it to the framework's
        // pool, so it must not be used afterwards.
        TypedArray a = context.obtainStyledAttributes(attrs,
                AppResources.styleable.VerticalScrollMultiButtonsView);
        lineCount = a.getInteger(AppResources.styleable.VerticalScrollMultiButtonsView_lineCount, 2);
        a.recycle();
        initView();
    }
 
    public View addChlidLayout(Context context, int layoutId) {

        if (null == layout) {
            layout = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(layoutParams);
            layout.setOrientation(LinearLayout.VERTICAL);

            layout.setGravity(Gravity.TOP);
            this.addView(layout);
        }
        // start a new row once the current one holds lineCount children
        if (null == currentLinear || currentLinear.getChildCount() == lineCount) {
            currentLinear = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            currentLinear.setLayoutParams(layoutParams);
            currentLinear.setOrientation(LinearLayout.HORIZONTAL);
            // Weight sum equals lineCount, so a partly filled last row keeps the same column
            // widths: with lineCount 2 and five children, rows hold 2, 2 and 1, and the last child
            // still spans half the width.
            currentLinear.setWeightSum(lineCount);
            currentLinear.setGravity(Gravity.TOP); 

            layout.addView(currentLinear);
        }

        View childView = LayoutInflater.from(context).inflate(layoutId, currentLinear, false);
        // Width 0 with weight 1 gives each child one column's share of the row and overrides
        // whatever size its inflated XML params gave; the height fills the row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1; 
        childView.setLayoutParams(layoutParams);
        currentLinear.addView(childView );
        return childView;
    }
 
  
    /**
     * Fills the next grid cell with the fixed group main layout and wraps it, so text and
     * normalMemberCount go through setInfo.
     */
    public AbstractTabButton createGroupMainLeftButton(Context context, String text,
            int normalMemberCount) {
        View childView = addChlidLayout(context, AppResources.layout.layout_group_main_left_button);

        TabButtonGroupMain btn = new TabButtonGroupMain(childView);
        btn.setInfo(text, normalMemberCount);
        return btn;
    }

    /**
     * Same as the three-argument overload, then also sets the top-left icon from resId.
     */
    public AbstractTabButton createGroupMainLeftButton(Context context, String text,
            int normalMemberCount, int resId) {
        View childView = addChlidLayout(context, AppResources.layout.layout_group_main_left_button);

        TabButtonGroupMain btn = new TabButtonGroupMain(childView);
        btn.setInfo(text, normalMemberCount);
        btn.setLeftTopIcon(resId);
        return btn;
    }

    public LinearLayout getLayout() {
        return this.layout;
    }

    /**
     * When false, onTouchEvent below returns false so drags stop scrolling.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (true == this.canScroll) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // The listener, when non-null, only observes the event; super still decides whether to
        // intercept.
        if (minterruptListner != null) {

            minterruptListner.onInterrruptTouchEvent(ev);

        }

        return super.onInterceptTouchEvent(ev);

    }

    /**
     * Returns this view itself, typed as FrameLayout.
     */
    public FrameLayout getScrollView() {
        return this;
    }
  
}
