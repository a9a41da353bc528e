/*
 * Binds each SubassemblyBean in the list to one read-area item, loading its image into the item's
 * ImageView through BitmapUtils2 and showing its title as the item's name.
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

public class MOrTReadAreaAdapter extends BaseQuickAdapter<SubassemblyBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, SubassemblyBean item) {

        //图片
        ImageView imageView = helper.getView(R.id.imageview);
        BitmapUtils2.loadItemImage(item, imageView, mContext);

        //标题
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getItemTitle());

    }

    public MOrTReadAreaAdapter(@Nullable List<SubassemblyBean> data) {
        // Hands the item layout to BaseQuickAdapter, which inflates it for each row and calls
        // convert with that row's holder and bean; the list itself may be null.
        super(R.layout.layout_item_m_or_t_read_area, data);
    }
}
