/*
 * Shows subassembly items as identical icon cards in a single layout. Binding loads the module
 * icon, with a fallback drawable chosen by the item's action type, and sets the title unsplit.
 * Picture and card taps both go through ClickTracker and then ItemActionHandler.onItemClick. The
 * handler also binds the red dot and decides each card's clickability from its action type.
 */
package com.quanevan.tyty.qpinst.activity.main.mode.MainView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import tracking.ClickTracker;

import handler.ItemActionHandler;

import resources.ResourceUtils2;

public class VerticalMiddleItemRecycleAdapter extends RecyclerView.Adapter<VerticalMiddleItemRecycleAdapter.VerticalItemHolder> {

    private Context context;

    // 数据
    private List<SubassemblyBean> items;
    /**
     * Handles clicks, red-dot binding and the clickable decision for every card.
     */
    private ItemActionHandler clickHandler;

    @Override
    public void onBindViewHolder(@NonNull VerticalItemHolder verticalHolder, int position) {
        // Keeps each holder out of reuse, so the bean captured by the listeners stays tied to the
        // row it was bound for.
        verticalHolder.setIsRecyclable(false);

        // The click lambdas capture this bean directly rather than a position, so they always
        // forward the item that was bound.
        SubassemblyBean bean = items.get(position);

        // Unlike the middle adapter, this uses the module icon URL rather than the card picture,
        // with a fallback drawable that depends on the action type.
        AppContext.imageLoader.display(bean.getModuleIconUrl(), verticalHolder.itemPic, ResourceUtils2.getDrawable(getDefaultIconRes(bean.getModuleActionType())));
        verticalHolder.itemName.setText(bean.getItemTitle());

        verticalHolder.itemPic.setOnClickListener(view -> onItemImageClick(bean, verticalHolder, view));
        verticalHolder.itemView.setOnClickListener(view -> onItemViewClick(bean, verticalHolder, view));

        clickHandler.bindRedDot(bean, verticalHolder.bigItemRdt);

        // Runs after setOnClickListener, which itself makes views clickable, so the handler's
        // decision is the one that stays.
        applyClickable(verticalHolder.itemView, verticalHolder.itemPic, bean.getModuleActionType());
    }

    /**
     * Picks the fallback icon by action type. A null type, or a type not listed, keeps the generic
     * homepage default. Some types share an icon: mineCommonCourse gets the same icon as
     * backgroundMakeCourse, and mineCommonMaterail the same as creationCourseware.
     */
    public int getDefaultIconRes(eMainItemActionType moduleActionType) {
        int defaultIconRes = R.drawable.ls_homepage_default;

        if (moduleActionType != null) {

            switch (moduleActionType) {
                case backgroundMakeCourse:
                case mineCommonCourse:
                {
                    defaultIconRes = R.drawable.ls_main_background_make_course_default_icon_portrait;
                }
                break;
                case creationCourseware:
                case mineCommonMaterail:
                {
                    defaultIconRes = R.drawable.ls_main_creation_courseware_default_icon_portrait;
                }
                break;
                case teacherShareContent:
                {
                    defaultIconRes = R.drawable.ls_main_teacher_share_content_default_icon_portrait;
                }
                break;
                case educationalCentre:
                {
                    defaultIconRes = R.drawable.ls_main_educational_centre_default_icon;
                }
                break;
                case dataStatistics:
                {
                    defaultIconRes = R.drawable.ls_main_data_statistic_default_icon;
                }
                break;
                case marketCentre:
                {
                    defaultIconRes = R.drawable.ls_main_market_centre_default_icon;
                }
                break;
                case personalized:
                {
                    defaultIconRes = R.drawable.ls_main_perssonalized_default_icon;
                }
                break;
            }
        }

        return defaultIconRes;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    @NonNull
    public VerticalItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // viewType is ignored, because every item uses the same vertical card layout.
        View vertical = LayoutInflater.from(context).inflate(R.layout.activity_main_middle_vertical3_port, viewGroup, false);
        return new VerticalItemHolder(vertical);
    }

    /**
     * Card and picture taps both log the tapped view and then forward the same bean and views to
     * the handler.
     */
    private void onItemViewClick(SubassemblyBean bean, VerticalItemHolder holder, View view) {
        ClickTracker.onClick(view);
        clickHandler.onItemClick(bean, holder.itemName, holder.itemPic);
    }

    private void onItemImageClick(SubassemblyBean bean, VerticalItemHolder holder, View view) {
        ClickTracker.onClick(view);
        clickHandler.onItemClick(bean, holder.itemName, holder.itemPic);
    }

    /**
     * Queries the handler once for each view with the same action type, so the picture and the
     * card always agree on clickability.
     */
    public void applyClickable(View v, ColorFiltImageView iv, eMainItemActionType actionType) {
        iv.setClickable(clickHandler.isClickable(actionType));
        v.setClickable(clickHandler.isClickable(actionType));
    }

    /**
     * Holds the red-dot, icon and title views of one vertical card, looked up by id from the
     * inflated layout.
     */
    class VerticalItemHolder extends RecyclerView.ViewHolder {
        private final TextView bigItemRdt;
        private final RoundImageView itemPic;
        private final TextView itemName;

        public VerticalItemHolder(@NonNull View itemView) {
            super(itemView);

            AutoRelativeLayout allCardViewContent = itemView.findViewById(R.id.allCardViewContent);

            this.bigItemRdt = itemView.findViewById(R.id.big_item_rdt);
            this.itemPic = itemView.findViewById(R.id.iv_itemPic);
            this.itemName = itemView.findViewById(R.id.tv_itemName);
        }
    }
}
