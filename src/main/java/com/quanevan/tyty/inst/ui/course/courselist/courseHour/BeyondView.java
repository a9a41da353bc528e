/*
 * Tile showing an amount passed to setData, formatted as a class count when type is 101 and as a
 * day count otherwise, with one tappable row that asks the listener to show detail.
 */
package com.quanevan.tyty.inst.ui.course.courselist.courseHour;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import tracker.ClickTracker;

import resources.ResourceUtils2;

public class BeyondView extends BaseCommodityView {

    private TextView countText;
    private AutoLinearLayout handleLayout, previewLayout;
    private String amount;
    private int type;

    public BeyondView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_course_beyond;
    }

    @Override
    protected void refreshView() {
        // The card passes 101 for the class variant and 102 for the day variant, so 102 falls to
        // the else branch.
        if (type == 101) {
            countText.setText(ResourceUtils2.formatString(R.string.description_course_warn_left, amount));
        } else {
            countText.setText(ResourceUtils2.formatString(R.string.description_remain_day_enq_s, amount));
        }
        // With showHandle off, the handle row is hidden and the preview row shows only when the
        // subject config hides deducted class counts. With it on, only the handle row shows.
        if (!showHandle) {
            handleLayout.setVisibility(GONE);
            if (AppContext.subjectConfig.hideNumberOfDeductedClasses()) {
                previewLayout.setVisibility(VISIBLE);
            } else {
                previewLayout.setVisibility(GONE);
            }
            previewLayout.setOnClickListener(v -> onPreviewClick(v));
        } else {
            handleLayout.setVisibility(VISIBLE);
            previewLayout.setVisibility(GONE);
            handleLayout.setOnClickListener(v -> onHandleClick(v));
        }
    }

    @Override
    protected void bindViews() {
        countText = (TextView) findViewById(R.id.tv_beyond_count);
        handleLayout = findViewById(R.id.ll_handle);
        previewLayout = findViewById(R.id.ll_preview);
    }

    private void onPreviewClick(View view) {
        ClickTracker.onClick(view);
        // Detail kind is 0 for type 101 and 1 for any other type. Both click paths send the same
        // arguments.
        listener.onShowDetail(type == 101 ? 0 : 1, courseArgu);
    }


    private void onHandleClick(View view) {
        ClickTracker.onClick(view);
        listener.onShowDetail(type == 101 ? 0 : 1, courseArgu);
    }


    /**
     * Only stored here. The values reach the screen at the next refreshView, which runs on
     * attachment.
     */
    public void setData(String amount, int type) {
        this.amount = amount;
        this.type = type;
    }
}
