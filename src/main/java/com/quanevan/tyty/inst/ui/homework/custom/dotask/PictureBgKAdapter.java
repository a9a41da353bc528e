/*
 * Binds a list of background pictures: each row loads the item's thumbnailUrl into img_bg and
 * shows img_select only on the row whose layout position equals selectedPosition.
 */
package com.quanevan.tyty.inst.ui.homework.custom.dotask;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.apppages.model.PictureBgResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

public final class PictureBgKAdapter extends BaseQuickAdapter<PictureBgResponse.PictureBgBean, BaseViewHolder> {

    /**
     * Starts at 1, so the row at layout position 1 is marked before any selection is made; layout
     * positions, not data indexes, are compared.
     */
    private int selectedPosition = 1;

    public PictureBgKAdapter() {
        super(R.layout.item_picture_kuang);
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureBgResponse.PictureBgBean item) {
        if (item == null || helper == null)
            return;

        helper.setVisible(R.id.img_select, helper.getLayoutPosition() == selectedPosition);
        AppContext.imageLoader.displayImage(item.thumbnailUrl, (ImageView) helper.getView(R.id.img_bg));
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row, since both the old and new marked rows change.
        notifyDataSetChanged();
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }
}
