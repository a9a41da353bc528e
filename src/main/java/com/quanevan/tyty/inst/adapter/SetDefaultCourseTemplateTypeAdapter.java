/*
 * Lists template types as rows with a checkbox and a name. The name of the row at selectedPosition
 * is drawn in the theme color and the others in black. Tapping a name goes through onItemClick to
 * setSelectedPosition, which stores the new layout position and redraws the whole list so both the
 * old and new rows recolor. The checkbox drawable follows each item's own isSelected flag,
 * separately from selectedPosition.
 */
package com.quanevan.tyty.inst.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.tools.TextFormat;
import com.quanevan.tyty.inst.R;

import dubbing.DubbingViewHolder;

import tracking.ClickTracker;

import resources.ResourceUtils2;

public class SetDefaultCourseTemplateTypeAdapter extends BaseQuickAdapter<DubbingViewHolder, BaseViewHolder> {

        protected SetDefaultCourseTemplateTypeAdapter() {
            super(0);
        }

    @Override
    protected void convert(BaseViewHolder helper, DubbingViewHolder item) {
        ColorFiltImageView checkBox = helper.getView(R.id.item_checkBox);
        TextView textView = helper.getView(R.id.item_default_course_name);
        textView.setText(TextFormat.format(item.getType()));
        // selectedPosition starts at 0, so the first row is highlighted until another name is
        // tapped.
        if (selectedPosition == helper.getLayoutPosition()) {
            textView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
        } else
            textView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
        textView.setOnClickListener(v ->onItemClick(item, helper, v));
        checkBox.setImageDrawable(item.isSelected() ? ResourceUtils2.getDrawable(R.drawable.icon_square_select) : ResourceUtils2.getDrawable(R.drawable.icon_square_unselect));
        checkBox.setOnClickListener(v -> onCheckClick(item, helper, v));
    }

    private void onCheckClick(DubbingViewHolder item, BaseViewHolder helper, View v) {
        ClickTracker.onClick(v);
        item.getType();
        item.isSelected();
        throw null;
    }

    private void onItemClick(DubbingViewHolder item, BaseViewHolder helper, View v) {
        ClickTracker.onClick(v);
        // Read at click time rather than bind time, so the position matches the row's current
        // place in the layout.
        int layoutPosition = helper.getLayoutPosition();
        setSelectedPosition(layoutPosition);
    }

    private void setSelectedPosition(int layoutPosition) {
        if (selectedPosition != layoutPosition) {
            selectedPosition = layoutPosition;
        }
        // Runs even when the position is unchanged. A full refresh is used because both the
        // previously highlighted row and the new one must rebind.
        notifyDataSetChanged();
    }

    /**
     * Layout position of the highlighted name; it defaults to 0.
     */
    private int selectedPosition;
}
