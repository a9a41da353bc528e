/*
 * Lists pen styles as rows that show each item's name and icon, and highlights the row whose
 * layout position equals selectedPosition. The usage tag picks how a row is bound. The no-argument
 * constructor uses the default row layout and the zhihui tag; the other constructor keeps board.
 */
package com.quanevan.tyty.inst.ui.opw.items;

import penstyle.PenStyleItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.tyty.common.customView.pen.PenManager;
import com.quanevan.tyty.inst.R;

public final class PenStyleAdapter extends BaseQuickAdapter<PenStyleItem, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted until a position is set. No bounds check is
     * made.
     */
    private int selectedPosition;
    private PenManager.eStyleUsageTag usageTag = PenManager.eStyleUsageTag.board;

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Rebinds every row, so the old highlight is cleared and the new one is drawn in the same
     * pass.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    public PenStyleAdapter() {
        super(R.layout.item_pen_style);
        usageTag = PenManager.eStyleUsageTag.zhihui;
    }

    public PenStyleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PenStyleItem item) {
        if (item == null || helper == null) {
            return;
        }
        // Board mode also shows or hides the icon depending on whether the row is the first one.
        // The other branch binds the name, background and icon the same way for every row.
        if (usageTag == PenManager.eStyleUsageTag.board) {
            helper.setText(R.id.pen_tv, item.getName());
            helper.setGone(R.id.pen_img, helper.getLayoutPosition() != 0);
            if (selectedPosition == helper.getLayoutPosition()) {
                helper.setBackgroundRes(R.id.pen_container0, R.drawable.bg_board_pen_style_select);
            } else {
                helper.setBackgroundRes(R.id.pen_container0, R.drawable.bg_board_pen_style_no);
            }
            helper.setImageResource(R.id.pen_img, item.getIcon());
        } else {
            helper.setText(R.id.pen_tv, item.getName());
            if (selectedPosition == helper.getLayoutPosition()) {
                helper.setBackgroundRes(R.id.pen_container0, R.drawable.bg_board_pen_style_select);
            } else {
                helper.setBackgroundRes(R.id.pen_container0, R.drawable.bg_board_pen_style_no);
            }
            helper.setImageResource(R.id.pen_img, item.getIcon());
        }
    }
}
