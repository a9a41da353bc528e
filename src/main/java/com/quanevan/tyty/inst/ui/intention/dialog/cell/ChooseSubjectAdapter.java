/*
 * Binds each ComplaintType to one clue_item_subject row, showing its name and a selected or normal
 * check icon. The adapter only reads the selection flag when a row is bound, so a row shows a
 * changed selection only after it is bound again.
 */
package com.quanevan.tyty.inst.ui.intention.dialog.cell;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.tyty.inst.R;

import java.util.List;

import lb.ComplaintType;
import xp.ResourceUtils2;

public class ChooseSubjectAdapter extends BaseQuickAdapter<ComplaintType, BaseViewHolder> {

    public ChooseSubjectAdapter(List<ComplaintType> dataList) {
        super(R.layout.clue_item_subject, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComplaintType item) {
        ImageView icon = helper.getView(R.id.iv_check);
        TextView name = helper.getView(R.id.tv_name);

        Drawable iconDrawable;
        // Both branches set a drawable, so a recycled row never keeps the icon of the item it
        // showed before.
        if (item.isSelected()) {
            iconDrawable = ResourceUtils2.getDrawable(R.drawable.ls_cell_theme_new_selected);
        } else {
            iconDrawable = ResourceUtils2.getDrawable(R.drawable.ls_cell_theme_new_normal);
        }
        icon.setImageDrawable(iconDrawable);

        name.setText(item.getName());

    }
}
