/*
 * Binds SpeedItemData rows in a BaseQuickAdapter list, writing each item's name and color into one
 * text view. The one-argument constructor uses the speed item layout. The other constructor takes
 * any layout, which must contain item_name_tv because convert sets that view.
 */
package com.aliyun.vodplayerview.view.speed;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.aliyun.vodplayerview.widget.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import utils.ResourceUtils2;

public class SwitchSpeedDialogAdapter<T extends SpeedItemData> extends BaseQuickAdapter<T, BaseViewHolder> {
    public SwitchSpeedDialogAdapter(@Nullable List<T> data) {
        super(R.layout.alivc_dialog_speed_item, data);
    }

    public SwitchSpeedDialogAdapter(@Nullable List<T> data, @LayoutRes int layoutResId) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        helper.setText(R.id.item_name_tv, item.itemName);
        // itemColor holds a color resource id, so it is resolved to a color value before it is
        // applied.
        helper.setTextColor(R.id.item_name_tv, ResourceUtils2.getColor(item.itemColor));
    }
}
