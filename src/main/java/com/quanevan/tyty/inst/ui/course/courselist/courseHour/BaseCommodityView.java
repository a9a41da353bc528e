/*
 * Abstract base for the tiles placed in a commodity card. Each subclass supplies a layout id,
 * binds its child views, and redraws them from the fields set by the chained setters. Inflation
 * waits until the view first attaches to a window, so setters called before attachment shape the
 * first draw. Later attachments only call refreshView again.
 */
package com.quanevan.tyty.inst.ui.course.courselist.courseHour;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;

import com.quanevan.service.social.model.course.SCourseArgu;
import com.zhy.autolayout.AutoLinearLayout;

import callbacks.CommodityActionListener;

public abstract class BaseCommodityView extends AutoLinearLayout implements CommodityItem {

    protected boolean showHandle;
     protected SCourseArgu courseArgu;
     protected CommodityActionListener listener;

    /**
     * Set after the first inflation so that a detach and reattach refreshes instead of inflating
     * the layout a second time into this view.
     */
    protected boolean attached = false;
    /**
     * This tile's share of a row whose weight sum is 1. The card starts a new row when adding this
     * tile would push the row past 1.
     */
    private float flexWeight = 0.5f;

    protected abstract int getLayoutId();

    protected abstract void refreshView();

    protected abstract void bindViews();


    private void inflateViews() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        bindViews();
        refreshView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!attached) {
            inflateViews();
            attached = true;
        } else {
            refreshView();
        }
    }

    public BaseCommodityView setListener(CommodityActionListener listener) {
        this.listener = listener;
        return this;
    }

    public BaseCommodityView setCourseArgu(SCourseArgu courseArgu) {
        this.courseArgu = courseArgu;
        return this;
    }

    @Override
    public float getFlexWeight() {
        return flexWeight;
    }

    public void setFlexWeight(float flexWeight) {
        this.flexWeight = flexWeight;
    }

    public BaseCommodityView setShowHandle(boolean showHandle) {
        this.showHandle = showHandle;
        return this;
    }

    /**
     * Only this constructor sets vertical centering, and the card creates every tile through it.
     */
    public BaseCommodityView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public BaseCommodityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCommodityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
