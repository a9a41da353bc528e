/*
 * Binds a list of picture frames: each row loads the item's snapshotUrl into img_bg and shows
 * img_select only on the row whose layout position equals selectedPosition.
 */
package com.quanevan.tyty.inst.ui.homework.custom.dotask;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.apppages.model.PictureFrameResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import oa.LayoutSelector;

public final class PictureFrameKAdapter extends BaseQuickAdapter<PictureFrameResponse.PictureFrameBean, BaseViewHolder> {

    public PictureFrameKAdapter() {
        // LayoutSelector.select picks one of two row layouts; the one-argument constructor lets a
        // caller supply its own.
        super(LayoutSelector.select(R.layout.item_picture_kuang, R.layout.item_picture_kuang_port));
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Declared after the getter but still set to 1 during construction, so layout position 1 is
     * marked until setSelectedPosition is called.
     */
    private int selectedPosition = 1;

    @Override
    protected void convert(BaseViewHolder helper, PictureFrameResponse.PictureFrameBean item) {
        // Null items or holders are skipped without binding.
        if (item == null || helper == null ){
            return;
        }
        helper.setVisible(R.id.img_select, helper.getLayoutPosition() == selectedPosition);
        AppContext.imageLoader.displayImage(item.snapshotUrl, (ImageView) helper.getView(R.id.img_bg));
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Refreshes every row so the old mark is cleared and the new one drawn.
        notifyDataSetChanged();
    }

    public PictureFrameKAdapter(int layoutResId) {
        super(layoutResId);
    }
}
