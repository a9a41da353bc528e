/*
 * Binds a list of SWorkcell entries where view type 0 uses the check-in row layout and view type 3
 * uses the template collection layout. Each row first gets its type-specific cover and fields,
 * then a shared title, index badge and remark line. The selectable flag switches between showing
 * the ordinal badge and showing the check-in row's checkbox. The assign and edit areas are hidden
 * on every row.
 */
package com.quanevan.tyty.inst.ui.homework.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.inst.R;

import java.util.List;

import resource.ResourceUtils2;

public class TaskTemplateSelectAdapter extends BaseMultiItemQuickAdapter<SWorkcell, BaseViewHolder> {
    private boolean selectable = false;
    private CollectionHomeworkAdapter.SelectionListener listener;

    public TaskTemplateSelectAdapter(@Nullable List<SWorkcell> data) {
        super(data);
        addItemType(3, R.layout.homework_collectiion_item);
        addItemType(0, R.layout.homework_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, SWorkcell item) {
        // Any view type other than 0 falls to the template binding, so type 3 rows take the else
        // branch.
        if (holder.getItemViewType() == 0) {
            bindCheckInItem(holder, item);
        } else {
            bindTemplateItem(holder, item);
        }
        TextView titleView = holder.getView(R.id.homework_title);
        titleView.setText(item.title);

        TextView tvIndex = holder.getView(R.id.index_tv);
        // Registers the badge as a child view, so its taps reach the adapter's child click
        // listener instead of counting as a row click.
        holder.addOnClickListener(R.id.index_tv);
        tvIndex.setVisibility(selectable ? View.VISIBLE : View.GONE);
        // The stored index is zero-based; an item with index 0 shows "1".
        tvIndex.setText("" + (item.index + 1));

        TextView descView = holder.getView(R.id.homework_desc_tv);
        // A null or empty remark shows "-" after the label, so the line never ends blank.
        String remark = TextUtils.isEmpty(item.remark) ? "-" : item.remark;
        descView.setText(String.format("%s%s", ResourceUtils2.getString(R.string.description_b_zhu_sub), remark));


        holder.setVisible(R.id.assign, false);
        holder.setVisible(R.id.homework_edit_container, false);
    }

    private void bindTemplateItem(BaseViewHolder holder, SWorkcell item) {
        ImageView iconView = holder.getView(R.id.iv_cover);
        BitmapUtils2.loadImage(item.snapshotUrl, 0, R.drawable.ls_task_template_set_icon, iconView, iconView.getContext());


        TextView templateCountView = holder.getView(R.id.tv_temples_count);
        templateCountView.setText(item.workcellCount + "");
    }

    /**
     * 绑定考勤类型
     */
    private void bindCheckInItem(BaseViewHolder helper, SWorkcell item) {
        ImageView iconView = helper.getView(R.id.iv_cover);
        BitmapUtils2.loadImage(item.snapshotUrl, 0, R.drawable.ls_check_in_activity_cover, iconView, iconView.getContext());

        ImageView checkBoxView = helper.getView(R.id.select_item_checkBox);
        // This is the inverse of the index badge: the checkbox shows only while selectable is
        // false.
        checkBoxView.setVisibility(selectable ? View.GONE : View.VISIBLE);
        ResourceUtils2.setImage(checkBoxView, item.checked ? R.drawable.icon_square_select : R.drawable.bg_delete_item_unselect);
    }

    public void setListener(CollectionHomeworkAdapter.SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Only rows bound after this call see the new value; rows already on screen keep their state
     * until they are rebound.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
