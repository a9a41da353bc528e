/*
 * Binds each item's name and text color into a list row, using the bottom_common_dialog_item
 * layout unless another layout is given.
 */
package com.quanevan.tyty.qpinst.ui.organizationSchema.dialog;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.tyty.inst.R;

import java.util.List;

import util.ResourceUtils2;

public class BottomDialogAdapter<T extends BottomDialogItemData> extends BaseQuickAdapter<T, BaseViewHolder> {


    public BottomDialogAdapter(@Nullable List<T> data) {
        super(R.layout.bottom_common_dialog_item, data);
    }

    public BottomDialogAdapter(@Nullable List<T> data, @LayoutRes int layoutResId) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        helper.setText(R.id.item_name_tv, item.itemName);
        // itemColor holds a color resource id, so it is resolved to an actual color before it is
        // applied.
        helper.setTextColor(R.id.item_name_tv, ResourceUtils2.getColor(item.itemColor));
    }
}
