/*
 * Binds the list in a move dialog where workcells or template groups are picked with a check icon.
 * templateMode is chosen at construction and fixes both the layouts and the cover placeholder.
 * Rows of types 1 and 3 also get a cover and a title, while type 2 rows get only the check icon.
 */
package com.quanevan.tyty.inst.ui.homework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.inst.R;

import java.util.List;

import resources.ResourceUtils2;

public class CollectionMoveDialogAdapter extends BaseMultiItemQuickAdapter<SWorkcell, BaseViewHolder> {
    private boolean templateMode;

    public CollectionMoveDialogAdapter(List<SWorkcell> workcells, boolean templateMode) {
        super(workcells);
        this.templateMode = templateMode;
        // In template mode, types 2 and 3 share one layout; otherwise type 2 is a group row and
        // type 1 an item row.
        if(templateMode){
            int maid = R.layout.collection_task_template_move_group_item_layout;
            addItemType(2, maid);
            addItemType(3, maid);
        }else{
            addItemType(2, R.layout.collection_homework_move_group_item_layout);
            addItemType(1, R.layout.collection_homework_move_item_layout);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, SWorkcell item) {
        if(item == null){
            return;
        }
        if (holder.getItemViewType() == 1 || holder.getItemViewType() == 3) {
            bindCoverItem(holder, item);

            TextView tvTitle = holder.getView(R.id.tv_title);
            tvTitle.setText(item.title);
        }

        ImageView ivMoveCheck = holder.getView(R.id.iv_move_check);
        // The icon mirrors item.checked; this adapter only reads the flag and never changes it.
        ResourceUtils2.setImage(ivMoveCheck, item.checked ? R.drawable.ls_check_yes : R.drawable.ls_check_no_enable);
        // Items with hasPublishCollection lose the check icon and are drawn at half opacity. Both
        // branches set visibility and alpha, so a recycled row does not keep the dimmed look.
        if (item.hasPublishCollection) {
            ivMoveCheck.setVisibility(View.GONE);
            holder.setAlpha(R.id.cacl_template_group_bg,0.5f);
        } else {
            ivMoveCheck.setVisibility(View.VISIBLE);
            holder.setAlpha(R.id.cacl_template_group_bg,1f);
        }
    }

    private void bindCoverItem(BaseViewHolder holder, SWorkcell workcell) {
        ImageView coverImage = holder.getView(R.id.iv_cover);
        String coverUrl = workcell.snapshotUrl;
        BitmapUtils2.loadImage(coverUrl, 0, templateMode? R.drawable.ls_task_template_set_icon:R.drawable.ls_clock_in_collector_default_cover, coverImage, coverImage.getContext());
        // The collector tag text is set only outside template mode.
        if(!templateMode){
            TextView tvTag = holder.getView(R.id.tv_tag);
            ResourceUtils2.setText(tvTag, R.string.title_clock_in_set);
        }
    }
}
