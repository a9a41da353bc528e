/*
 * Binds a three-type expandable list of remark groups, remark rows and separator lines. Group rows
 * show a title and an arrow, and tapping one flips the group's isPullDown flag and expands or
 * collapses its children. Remark rows show their content and a checked or unchecked icon from
 * isSelected, and a tap is passed to a RemarkSelectListener. The adapter never changes isSelected
 * itself. The listener must update the model and refresh the list, or the icon stays as it was.
 */
package com.quanevan.tyty.inst.ui.course.remark.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.service.social.model.TextBookAreaModel;
import com.quanevan.service.social.model.remark.RecommendRemarkDet;
import com.quanevan.service.social.model.remark.SRecommendRemark;
import com.quanevan.tyty.inst.R;

import codec.TextEncoder;

import n1.ClickTracker;

import xp.ResourceUtils2;

import java.util.List;

public class RecommendRemarkAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private RemarkSelectListener listener;

    public RecommendRemarkAdapter(List<MultiItemEntity> data) {
        super(data);
        // The group and item types map to their layouts, and TYPE_Lint gets a layout but no branch
        // in convert, so separator rows are inflated and never bound.
        addItemType(TextBookAreaModel.TYPE_GROUP, R.layout.item_text_book_area_group);
        addItemType(TextBookAreaModel.TYPE_ITEM, R.layout.item_text_book_area_item);
        addItemType(TextBookAreaModel.TYPE_Lint, R.layout.item_text_book_area_line);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (helper.getItemViewType() == TextBookAreaModel.TYPE_GROUP) {
            SRecommendRemark group = (SRecommendRemark) item;

            ImageView iv_icon = helper.getView(R.id.iv_icon);
            iv_icon.setColorFilter(ResourceUtils2.getColor(R.color.ls_color_black));
            // The arrow is rotated 180 degrees while isPullDown is true and 0 while it is false,
            // so a rebind shows the current flag.
            iv_icon.setRotation(group.isPullDown ? 180 : 0);

            TextView tv_title = helper.getView(R.id.cftvRemarkGroupTitle);

            // Only group titles go through TextEncoder.encode, and remark content is set
            // unchanged.
            tv_title.setText(TextEncoder.encode(group.getCategoryName()));

            // Set on every bind, so a recycled view always holds the listener for the item bound
            // to it last.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    group.isPullDown = !group.isPullDown;
                    // A group with sub-items is expanded or collapsed, and the adapter redraws the
                    // rows. An empty or null group has nothing to show, so only its own row is
                    // redrawn to update the arrow's rotation.
                    if (group.getSubItems() != null && group.getSubItems().size() != 0) {
                        if (group.isExpanded()) {
                            collapse(helper.getLayoutPosition());
                        } else {
                            expand(helper.getLayoutPosition());
                        }
                    } else {
                       notifyItemChanged(helper.getLayoutPosition());
                    }
                }
            });
        }
        if (helper.getItemViewType() == TextBookAreaModel.TYPE_ITEM){
            RecommendRemarkDet det = (RecommendRemarkDet) item;
            TextView remarkTextView = helper.getView(R.id.cftvRemark);

            remarkTextView.setText(det.getContent());

            ImageView icon = helper.getView(R.id.ivRemarkSelect);
            ResourceUtils2.setImage(icon, det.isSelected ? R.drawable.ls_need_agree_pravicy_selected : R.drawable.ls_need_agree_pravicy_normal);

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // A null listener makes the tap do nothing.
                    if (listener != null){
                        listener.onRemarkSelected(det);
                    }
                }
            });
        }
    }

    public void setListener(RemarkSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface RemarkSelectListener{
        void onRemarkSelected(RecommendRemarkDet remark);
    }
}
