/*
 * Binds each top-bar entry: icon with a per-type default, name, and a click listener taken from a
 * map by action type. Each view is also registered in a second map so its owner can reach it by
 * type. Badge handling depends on dotOnly. In dot-only mode only course and instMoment get badges,
 * and those two are dropped again from the view map. Otherwise instMoment and activityEvents get
 * badges, homework may show a tag, and side margins narrow once six or more entries are shown.
 * Both maps come from setItemMaps and may be null.
 */
package com.quanevan.tyty.inst.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.apppages.model.CustomConfigResponse;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.message.model.eDotType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.MenuIconUtils;
import com.quanevan.tyty.inst.activity.main.MainMenuItem;
import com.quanevan.tyty.inst.ui.base.BaseRecyclerAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;

import menuitem.BigItemView;

public class MainTopBarItemAdapter extends BaseRecyclerAdapter<CustomConfigResponse.ItemsBean, MainTopBarItemAdapter.ViewHolder> {
    /**
     * Filled during binding, keyed by action type; a later bind of the same type replaces the
     * earlier view.
     */
    private HashMap<eMainItemActionType, BigItemView> topBarItemViews;
    private HashMap<eMainItemActionType, View.OnClickListener> clickListeners;
    /**
     * Read at bind time; the entries already bound keep their badges and margins until they are
     * bound again.
     */
    private boolean dotOnly;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private MainMenuItem menuItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.menuItem = itemView.findViewById(R.id.main_top_item);

        }

        void bindItem(CustomConfigResponse.ItemsBean itemBean) {
            // The default icon is chosen by action type and is shown when the URL yields no image.
            AppContext.imageLoader.display(itemBean.itemIconUrl, this.menuItem.getImgv(), MenuIconUtils.getDefaultIcon(itemBean.itemActionType, false));

            menuItem.getDescTv().setText(itemBean.itemName);

            if (clickListeners != null) {
                // A type missing from the map gives null from HashMap.get, which clears any
                // earlier click listener on a reused view.
                menuItem.setOnClickListener(clickListeners.get(itemBean.itemActionType));
            }
            if (topBarItemViews != null) {
                topBarItemViews.put(itemBean.itemActionType, menuItem);
            }

            if (dotOnly) {
                // In dot-only mode the course and instMoment views get their badges and are then
                // removed from the view map they were just put into.
                if (eMainItemActionType.course.equals(itemBean.itemActionType)) {
                    AppContext.global.dots.courseDot.bind(this.menuItem.getRdt());
                    if (topBarItemViews != null) {
                        topBarItemViews.remove(itemBean.itemActionType);
                    }
                }else if (eMainItemActionType.instMoment.equals(itemBean.itemActionType)) { //机构圈 // activityEvents:活动中心

                    AppContext.global.dots.typeDots.bind(eDotType.inst_moment, this.menuItem.getRdt());
                    if (topBarItemViews != null) {
                        topBarItemViews.remove(itemBean.itemActionType);
                    }
                }
            } else {
                if (eMainItemActionType.instMoment.equals(itemBean.itemActionType)) { //机构圈 // activityEvents:活动中心

                    /**
                     * 1、instMoment,红点是所有机构圈的消息 + 活动中心的消息
                     */
                    AppContext.global.dots.typeDots.bind(eDotType.inst_moment, this.menuItem.getRdt());
                    // For institution users with the activity center open, the instMoment badge
                    // also binds the activity-center count.
                    if (AppContext.user.isInstUser() && AppContext.user.institution.isOpenActivityCenter()) {
                        AppContext.global.dots.typeDots.bind(eDotType.activity_center, this.menuItem.getRdt());
                    }
                } else if (eMainItemActionType.eMainActionType_activityEvents.equals(itemBean.itemActionType)) {// 活动中心

                    /**
                     * 2、activityEvents, 红点是活动中心的消息
                     */
                    AppContext.global.dots.typeDots.bind(eDotType.activity_center, this.menuItem.getRdt());
                    if (AppContext.user.isInstUser() && AppContext.user.institution.isOpenActivityCenter()) {
                        AppContext.global.dots.typeDots.bind(eDotType.activity_center, this.menuItem.getRdt());
                    }
                }

                // The tag shows only on homework, and only when the institution is
                // quality-advanced.
                this.menuItem.setEnjoyTagVisible(itemBean.itemActionType != eMainItemActionType.homework || !AppContext.user.institution.isQualityAdvanced() ? View.GONE : View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (AutoLinearLayout.LayoutParams) this.menuItem.getLayoutParams();
                // Six or more entries get 30 scaled units of margin on each side, and fewer get
                // 45. With 5 entries, each view has 45 left and 45 right.
                if (MainTopBarItemAdapter.this.getItemCount() >= 6) {
                    layoutParams.leftMargin = AppContext.global.screen.getScaler().scale(30);
                    layoutParams.rightMargin = AppContext.global.screen.getScaler().scale(30);
                } else {
                    layoutParams.leftMargin = AppContext.global.screen.getScaler().scale(45);
                    layoutParams.rightMargin = AppContext.global.screen.getScaler().scale(45);
                }
                this.menuItem.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Should be called before binding; with null maps, binding skips click wiring and view
     * registration.
     */
    public void setItemMaps(HashMap<eMainItemActionType, BigItemView> topItemViews, HashMap<eMainItemActionType, View.OnClickListener> clickListeners) {
        this.topBarItemViews = topItemViews;
        this.clickListeners = clickListeners;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindItem(getItem(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_topbar, viewGroup, false);
        return new ViewHolder(view);
    }

    public void setDotOnly(boolean dotOnly) {
        this.dotOnly = dotOnly;
    }
}
