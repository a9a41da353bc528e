/*
 * Feeds a picker where items of type 1 show a loaded picture and items of type 0 show an add
 * entry. Taps are not handled here. addOnClickListener registers the add button, the icon and its
 * delete badge, so the child-click listener the caller sets on the adapter receives them with the
 * row position. One row, chosen by selectedPosition, is drawn highlighted.
 */
package com.quanevan.tyty.qpinst.ui.books.dialog;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import screen.DensityUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.apppages.model.PictureItem;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ShadowLayout.AutoShadowLayout;
import com.quanevan.tyty.inst.R;

import java.util.List;

public class CategoryIconAdapter extends BaseMultiItemQuickAdapter<PictureItem, BaseViewHolder> {
    public CategoryIconAdapter(@Nullable List<PictureItem> data) {
        super(data);
        addItemType(1, R.layout.item_category_icon);
        addItemType(0, R.layout.item_add_category_icon);
    }

    /**
     * Starts at 0, the first adapter position. setSelectedPosition only stores the value, and the
     * highlight moves only when rows are rebound, for example after notifyDataSetChanged.
     */
    int selectedPosition = 0;

    @Override
    protected void convert(BaseViewHolder helper, PictureItem item) {
        // type 0 is the "add icon" entry, every other type is an icon
        switch (item.getItemType()) {
            case 0:
                bindAddItem(helper, item);
                break;
            default:
                bindItem(helper, item);
                break;
        }
    }

    private void bindAddItem(BaseViewHolder helper, PictureItem item) {
        helper.addOnClickListener(R.id.btn_add_icon);
    }

    private void bindItem(BaseViewHolder helper, PictureItem item) {
        AutoShadowLayout layout = (AutoShadowLayout) helper.getView(R.id.btn);
        helper.addOnClickListener(R.id.btn);
        helper.addOnClickListener(R.id.del_icon);

        ImageView iView = (ImageView) helper.getView(R.id.btn_icon);
        AppConfig.imageLoader.loadImage(item.pictureMaterial.pictureUrl, iView);

        // The selected row gets a 2dp stroke and every other row is reset to no stroke, which
        // keeps a recycled view from carrying an old highlight.
        if (helper.getAdapterPosition() == selectedPosition) {
            layout.setSelected(true);
            layout.setStrokeWidth(DensityUtils.floatDpToPx(2));
        } else {
            layout.setSelected(false);
            layout.setStrokeWidth(0);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
