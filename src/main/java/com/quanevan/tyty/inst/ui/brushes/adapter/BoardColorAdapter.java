/*
 * Binds color strings to round swatches with a black stroke of width 1, and marks the swatch whose
 * parsed color equals selectedColor.
 */
package com.quanevan.tyty.inst.ui.brushes.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.customView.pen.PenManager;
import com.quanevan.tyty.inst.R;

public final class BoardColorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The no-argument constructor keeps the board style; the layout-id constructor switches it to
     * zhihui.
     */
    private PenManager.eStyleUsageTag styleUsage=PenManager.eStyleUsageTag.board;

    public BoardColorAdapter() {
        super(R.layout.item_board_select_color);
    }

    public BoardColorAdapter(int magicLayoutId) {
        super(magicLayoutId);
        styleUsage=PenManager.eStyleUsageTag.zhihui;
    }


    @Override
    @SuppressLint({"ResourceAsColor", "ResourceType"})
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void convert(BaseViewHolder helper, String item) {
        if (item == null || helper == null) {
            return;
        }
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on unknown strings; for example, "#FF0000" gives 0xFFFF0000.
        int color = Color.parseColor(item);
        if(styleUsage== PenManager.eStyleUsageTag.board){
            ((RoundImageView) helper.getView(R.id.img_bg)).setBackgroundAndStokeColor(color, R.color.black, 1);

            if (selectedColor == color) {
                helper.setGone(R.id.img_bg_select, true);
            } else {
                helper.setGone(R.id.img_bg_select, false);
            }
        }else{
            ((RoundImageView) helper.getView(R.id.img_bg)).setBackgroundAndStokeColor(color, R.color.black, 1);
            if (selectedColor == color) {
                helper.setGone(R.id.img_bg_select, true);
            } else {
                helper.setGone(R.id.img_bg_select, false);
            }
        }


    }

    /**
     * Starts at 0, so until setSelectedColor is called, a fully transparent item such as
     * "#00000000" counts as selected.
     */
    private int selectedColor;

    /**
     * Matching is by parsed int, so "#ff0000" and "#FF0000" both match 0xFFFF0000; every row is
     * rebound to move the marker.
     */
    public final void setSelectedColor(int color) {
        selectedColor = color;
        notifyDataSetChanged();
    }

}
