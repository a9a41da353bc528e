/*
 * A page entry that inflates a layout with a page-number text, a flow label and a triangle marker,
 * and toggles a highlighted look when selected. The programmatic constructor sets the label's
 * visibility and click listener before inflating, and initView applies them. The XML constructor
 * leaves the label hidden with no listener.
 */
package com.quanevan.tyty.inst.ui.opw.ui.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import util.ResourceUtils2;

public class PageIndexView extends AutoLinearLayout {
    ViewGroup flowContainer;
    private TextView stepPageText;
    private TextView textFlow;
    private AppCompatImageView triangleImage;

    private View.OnClickListener clickListener;

    /**
     * Controls the flow label only, not the page-number text. It stays GONE unless a constructor
     * or setPageTextVisible changes it.
     */
    int pageTextVisibility = View.GONE;

    public PageIndexView(Context context, boolean showIndex, View.OnClickListener clickListener) {
        super(context);
        // A hidden index uses INVISIBLE, which keeps the label's space, while
        // setPageTextVisible(false) uses GONE and frees it.
        this.pageTextVisibility = showIndex ? View.VISIBLE : View.INVISIBLE;
        this.clickListener = clickListener;
        initView();
    }

    public PageIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.offline_page_index_view, this);
        stepPageText = (TextView) findViewById(R.id.step_page);
        textFlow = (TextView) findViewById(R.id.text_flow);
        flowContainer = (ViewGroup) findViewById(R.id.ll_course_flow_container);
        triangleImage = (AppCompatImageView) findViewById(R.id.iv_tool_triangle);

        this.textFlow.setVisibility(pageTextVisibility);
        if (clickListener != null) {
            // The listener goes on the inner container, so taps outside it do nothing.
            this.flowContainer.setOnClickListener(clickListener);
        }
    }

    public void setTriangleTagVisible(int visible){
        this.triangleImage.setVisibility(visible);
    }

    public void setSelectedPageIndexView(boolean selectedState) {
        this.flowContainer.setBackground(selectedState ? ResourceUtils2.getDrawable(R.drawable.flow_page_index_view_bg) : null);
        this.textFlow.setTextColor(ResourceUtils2.getColor(selectedState ? R.color.ls_color_white : R.color.offline_text_color_normal));
        // The selection state is stored as a Boolean tag on the page-number text, so code holding
        // only getTextView can read it.
        stepPageText.setTag(R.id.text_tag, selectedState);
        if (selectedState) {
            // SRC_IN paints the triangle's visible pixels solid white while keeping its shape;
            // clearing the filter restores the drawable's own colours.
            this.triangleImage.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
        } else {
            this.triangleImage.clearColorFilter();
        }
    }

    public TextView getTextView() {
        return this.stepPageText;
    }

    public void setPageTextVisible(boolean visible) {
        pageTextVisibility = visible ? View.VISIBLE : View.GONE;
        this.textFlow.setVisibility(pageTextVisibility);
    }
}
