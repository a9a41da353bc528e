/*
 * Binds each subassembly bean to a read area tile with BaseQuickAdapter, loading its icon and
 * showing its raw item title in layout_item_read_area.
 */
package com.quanevan.tyty.inst.activity.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.inst.R;

import java.util.List;

public class ReadAreaAdapter extends BaseQuickAdapter<SubassemblyBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, SubassemblyBean item) {
        ImageView icon = helper.getView(R.id.imageview);
        TextView textView = helper.getView(R.id.tv_name);
        // mContext is supplied by BaseQuickAdapter.
        BitmapUtils2.loadIcon(item, icon, mContext);
        // Uses getItemTitle directly, while the other adapters here go through BeanUtils.getTitle.
        textView.setText(item.getItemTitle());
    }

    /**
     * The data may be null, as the annotation allows.
     */
    public ReadAreaAdapter(@Nullable List<SubassemblyBean> data) {
        super(R.layout.layout_item_read_area, data);
    }
}
