/*
 * Adapter source for the left column of the study duration screen. Each item is one text label,
 * and bindItem toggles a margin view and a content row on a holder whose views come from the left
 * item layout. An empty label makes a spacer row that shows only the margin.
 */
package com.quanevan.tyty.inst.ui.user.info.study;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adapter.AdapterDataSource;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 学习时长界面，左边基础列表控件的Adapter
 */
public class StudyDurationLeftRvItem implements AdapterDataSource<String, StudyDurationLeftRvItem.LeftViewHolder> {
    
    @Override
    public void bindItem(LeftViewHolder viewHolder, int position, String string) {
        if(TextUtils.isEmpty(string)){
            viewHolder.marginView.setVisibility(View.VISIBLE);
            viewHolder.contentLayout.setVisibility(View.GONE);
        } else {
            // Among non-empty rows, only position 0 keeps the top margin. Both branches set
            // visibility explicitly because holders are reused.
            if(position == 0){
                viewHolder.marginView.setVisibility(View.VISIBLE);
            }else {
                viewHolder.marginView.setVisibility(View.GONE);
            }
            viewHolder.contentLayout.setVisibility(View.VISIBLE);
            viewHolder.timeText.setText(string);
        }
    }
    
    public class LeftViewHolder extends ViewHolderBase {
        
        /**
         * Field initializers run right after the super constructor call, so these lookups happen
         * after it has finished.
         */
        public AutoLinearLayout contentLayout = (AutoLinearLayout) findView(R.id.study_left_content);
        public TextView timeText = (TextView) findView(R.id.study_time_tv);
        public View marginView = (View) findView(R.id.study_margin);

        public LeftViewHolder(ViewGroup viewGroup, int layoutId) {
            super(R.layout.item_study_duration_left, viewGroup, layoutId);
        }
    }

    @Override
    public LeftViewHolder createItemHolder(ViewGroup viewGroup, int layoutId) {
        return new LeftViewHolder(viewGroup, layoutId);
    }
}
