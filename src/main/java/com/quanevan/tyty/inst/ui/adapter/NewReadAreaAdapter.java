/*
 * Shows SubassemblyBean items in new_read_area_item_layout rows, with each item's title as text
 * and its cover filled by BitmapUtils2.loadImage.
 */
package com.quanevan.tyty.inst.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.inst.R;

import java.util.List;

public class NewReadAreaAdapter extends BaseQuickAdapter<SubassemblyBean,BaseViewHolder> {


    public NewReadAreaAdapter(@Nullable List<SubassemblyBean> data) {
        super(R.layout.new_read_area_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubassemblyBean item){
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getItemTitle());
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        // The whole bean is passed rather than a URL, so BitmapUtils2.loadImage decides which of
        // its fields supplies the image. mContext is the context held by BaseQuickAdapter.
        BitmapUtils2.loadImage(item, iv_cover, mContext);
    }
}
