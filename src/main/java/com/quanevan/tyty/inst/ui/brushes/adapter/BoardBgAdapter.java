/*
 * Binds background swatches, each an int[] of colors, to rounded images, and shows a selection
 * marker on one position.
 */
package com.quanevan.tyty.inst.ui.brushes.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import display.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.tyty.inst.R;

public final class BoardBgAdapter extends BaseQuickAdapter<int[], BaseViewHolder> {
    public BoardBgAdapter() {
        super(R.layout.item_board_bg);
    }

    @Override
    @SuppressLint({"ResourceAsColor", "WrongConstant", "UseCompatLoadingForColorStateLists"})
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void convert(BaseViewHolder helper, int[] item) {
        if (item == null || helper == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setGradientType(GradientDrawable.RECTANGLE);
        // One color gives a solid fill; two or more, such as {red, blue}, give a top-to-bottom
        // gradient through them in array order.
        if (item.length == 1) {
            drawable.setColor(item[0]);
        } else {
            drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            drawable.setColors(item);
        }
        // The 2 dp radius is converted to pixels for the current screen density.
        drawable.setCornerRadius(DensityUtils.dpToPx(2));
        ImageView imgBg = helper.getView(R.id.img_bg);
        imgBg.setImageDrawable(drawable);

        // The marker follows the holder's layout position, so the selected index must use the same
        // position numbering as the adapter layout.
        if (selectedIndex == helper.getLayoutPosition()) {
            helper.setGone(R.id.img_bg_select, true);
        } else {
            helper.setGone(R.id.img_bg_select, false);
        }
    }

    /**
     * -1 matches no layout position, so nothing is marked until setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    /**
     * Rebinds every row so both the previously selected and the newly selected swatch redraw.
     */
    public final void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }
}
